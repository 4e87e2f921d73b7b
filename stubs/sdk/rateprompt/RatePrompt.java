// Stand-in for the third-party rate-this-app prompt library, written for this project.
// It is not that library: it only imitates the few members the app calls.
package rateprompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/** Rate-this-app prompt: shown after a few launches until the user answers it. */
public final class RatePrompt {

    private static final String PREFS = "rate_prompt";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_ANSWERED = "answered";
    private static final int LAUNCHES_BEFORE_PROMPT = 3;

    private static final String TITLE = "Rate this app";
    private static final String MESSAGE = "If you enjoy using this app, please take a moment to rate it.";

    private static RatePrompt instance;

    private Integer iconRes;
    private Integer titleColor;
    private Integer messageColor;
    private Integer positiveColor;
    private Integer negativeColor;
    private Integer backgroundColor;

    private RatePrompt() {
    }

    /** The single builder instance. */
    public static synchronized RatePrompt with(Context context) {
        if (instance == null) {
            instance = new RatePrompt();
        }
        return instance;
    }

    public RatePrompt setIcon(int drawableRes) {
        iconRes = drawableRes;
        return this;
    }

    /** Title and message text colours. */
    public RatePrompt setTextColors(int titleColor, int messageColor) {
        this.titleColor = titleColor;
        this.messageColor = messageColor;
        return this;
    }

    /** Positive and negative button text colours. */
    public RatePrompt setButtonColors(int positiveColor, int negativeColor) {
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        return this;
    }

    public RatePrompt setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Counts a launch and shows the prompt when it is due. */
    public static void showIfDue(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches < LAUNCHES_BEFORE_PROMPT || prefs.getBoolean(KEY_ANSWERED, false)) {
            return;
        }
        RatePrompt s;
        synchronized (RatePrompt.class) {
            s = instance != null ? instance : new RatePrompt();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (s.iconRes != null) {
            builder.setIcon(s.iconRes);
        }
        builder.setTitle(colored(TITLE, s.titleColor));
        builder.setMessage(colored(MESSAGE, s.messageColor));
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                openStorePage(activity, "");
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
            }
        });
        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
            }
        });

        AlertDialog dialog = builder.create();
        if (s.backgroundColor != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(s.backgroundColor));
        }
        dialog.show();
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), s.positiveColor);
        setButtonColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), s.negativeColor);
    }

    /** Opens the store page of the given package, or of the activity's own when empty. */
    public static void openStorePage(Activity activity, String packageName) {
        String id = packageName == null || packageName.isEmpty() ? activity.getPackageName() : packageName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    private static CharSequence colored(String text, Integer color) {
        if (color == null) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static void setButtonColor(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
