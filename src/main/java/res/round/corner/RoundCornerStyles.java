package res.round.corner;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

// RoundCornerLayout reads its attributes through this alias, by index 0..6 in aapt's order.
public final class RoundCornerStyles {
    public static final int[] SkyRoundCornerLayout = R.styleable.SkyRoundCornerLayout;
}
