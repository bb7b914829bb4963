// Stand-in for the GIF dialog library's dialog (shrunk name a_2) and its builder a_3: a plain
// Dialog with a title, a message, an image and up to two buttons that run their listener and
// dismiss the dialog.
package b.e.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends Dialog {

    public a_2(Context context) {
        super(context);
    }

    public static class a_3 {
        // Title.
        public String a;
        // Message.
        public String b_4;
        // Positive button text.
        public String c;
        // Negative button text.
        public String d;
        // Negative button colour, "#rrggbb".
        public String e;
        // Positive button colour, "#rrggbb".
        public String f;
        // Positive button listener.
        public b_2 h;
        // Negative button listener.
        public b_2 i;
        // Cancelable.
        public boolean j;
        // Image drawable resource id.
        public int k;

        private final Activity activity;

        public a_3(Activity activity) {
            this.activity = activity;
        }

        public a_2 a() {
            a_2 dialog = new a_2(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);

            TextView title = new TextView(activity);
            title.setText(a);
            content.addView(title);

            TextView message = new TextView(activity);
            message.setText(b_4);
            content.addView(message);

            ImageView image = new ImageView(activity);
            image.setImageResource(k);
            content.addView(image);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (d != null) {
                buttons.addView(button(dialog, d, e, i));
            }
            if (c != null) {
                buttons.addView(button(dialog, c, f, h));
            }
            content.addView(buttons);

            dialog.setContentView(content);
            dialog.setCancelable(j);
            dialog.show();
            return dialog;
        }

        private Button button(final a_2 dialog, String text, String colour, final b_2 listener) {
            Button button = new Button(activity);
            button.setText(text);
            if (colour != null) {
                button.setBackgroundColor(Color.parseColor(colour));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.a();
                    }
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
