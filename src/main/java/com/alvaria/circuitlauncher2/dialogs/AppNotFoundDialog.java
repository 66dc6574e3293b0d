/*
 * Shows a dialog telling the user an app could not be found. The whole view tree is built in code
 * in onCreate from the width and theme color given to the constructor. A translucent theme-colored
 * panel with a white border holds a heading, a message and a centered row of two rounded buttons.
 * The change app button opens BindAppActivity and leaves the dialog open. The install app button
 * tries to open the store listing for the stored package name and then dismisses the dialog. The
 * constructor only stores its arguments, so nothing is built until the dialog is first shown.
 */
package com.alvaria.circuitlauncher2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.circuitlauncher2.BindAppActivity;
import com.alvaria.circuitlauncher2.R;

public class AppNotFoundDialog extends Dialog {
    Context context;
    int width, height;
    /**
     * Appended to the store URI by the install button's listener.
     */
    String packageName;
    /**
     * Expected as six hex digits without a leading '#', because onCreate prepends '#' and a
     * two-digit alpha before parsing it.
     */
    String color;
    public  AppNotFoundDialog(Context context, int width, int height, String packageName, String color){
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.packageName = packageName;
        this.color = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below has to run before setContentView at the end of this method,
        // because asking for a window feature after content has been set throws.
        super.onCreate(savedInstanceState);
        // Request for the dialog to not have a title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove the default background of the dialog box
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Panel width is seven eighths of the given width, using integer division: 1080 gives 1080
        // - 135 = 945. Every width and margin below is derived from this value.
        int width2 = width-width/8;

        // Fragment Container layout
        LinearLayout fragmentLayout = new LinearLayout(context);
        // The panel height is a fixed 300 pixels and does not depend on either size argument.
        fragmentLayout.setLayoutParams(new LinearLayout.LayoutParams(width2, 300));
        fragmentLayout.setOrientation(LinearLayout.VERTICAL);

        // Create the background of the dialog
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius( 0 );
        shape.setStroke(3, Color.parseColor("#FFFFFF"));
        // Color.parseColor reads '#' followed by eight hex digits as alpha then RGB, so the fixed
        // prefix supplies a partly transparent alpha. The theme color must therefore be exactly
        // six hex digits; any other length throws IllegalArgumentException when the dialog is
        // created.
        shape.setColor(Color.parseColor("#BF" + color));
        fragmentLayout.setBackgroundDrawable(shape);

        // Action Bar layout
        LinearLayout actionBarLayout = new LinearLayout(context);
        actionBarLayout.setLayoutParams(new LinearLayout.LayoutParams(width2, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionBarLayout.setPadding(20,20,20,10);
        actionBarLayout.setOrientation(LinearLayout.VERTICAL);
        fragmentLayout.addView(actionBarLayout);

        // Heading textview
        TextView heading = new TextView(context);
        heading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        heading.setText(context.getResources().getString(R.string.application_not_found));
        heading.setTextSize(20);
        heading.setTextColor(Color.WHITE);
        heading.setGravity(Gravity.LEFT);
        heading.setPadding(7,7,7,10);
        actionBarLayout.addView(heading);

        // Alert Message textview
        TextView alertMessage = new TextView(context);
        alertMessage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        alertMessage.setText(context.getResources().getString(R.string.messageappnotfnd));
        alertMessage.setTextSize(15);
        alertMessage.setTextColor(Color.WHITE);
        alertMessage.setGravity(Gravity.LEFT);
        alertMessage.setPadding(7,7,7,0);
        actionBarLayout.addView(alertMessage);

        // An empty horizontal row whose 10 pixel top and bottom margins separate the text block
        // from the buttons.
        LinearLayout spaceLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        p2.setMargins(0,10,0,10);
        spaceLayout.setLayoutParams(p2);
        spaceLayout.setGravity(Gravity.LEFT);
        spaceLayout.setOrientation(LinearLayout.HORIZONTAL);
        fragmentLayout.addView(spaceLayout);

        // Button Layout
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // Add the button layout to the fragment layout
        fragmentLayout.addView(buttonLayout);

        // Additional change app layout
        LinearLayout additionalChangeAppLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins scale with the panel width, giving 37 and 47 for 945. The 40
        // pixel right margin is the gap between this button and the install button beside it.
        p3.setMargins(0, width2 / 25, 40, width2 / 20);
        additionalChangeAppLayout.setLayoutParams(p3);
        additionalChangeAppLayout.setOrientation(LinearLayout.HORIZONTAL);
        additionalChangeAppLayout.setBackgroundResource(R.drawable.all_corner_white);
        additionalChangeAppLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(additionalChangeAppLayout);

        // On click listener
        additionalChangeAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this click; only the install button dismisses it.
                context.startActivity(new Intent( context, BindAppActivity.class));
            }
        });

        // Each button label is about 43 percent of the panel width: 945 gives 315 + 94 = 409
        // pixels, and both labels use this width so the two buttons match.
        int width3 = (width2/3 + width2/10 );

        TextView changeAppTextView = new TextView(context);
        changeAppTextView.setLayoutParams(new LinearLayout.LayoutParams(width3, LinearLayout.LayoutParams.WRAP_CONTENT));
        changeAppTextView.setText(context.getResources().getString(R.string.changeApp));
        changeAppTextView.setTextSize(16);
        changeAppTextView.setTextColor(Color.WHITE);
        changeAppTextView.setGravity(Gravity.CENTER);
        changeAppTextView.setPadding(10,10,10,10);
        additionalChangeAppLayout.addView(changeAppTextView);

        // Additional install app layout
        LinearLayout additionalInstallAppLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same vertical margins as the change button so both sit level in the row, with
        // no right margin because it is the last button.
        p4.setMargins(0, width2 /25, 0, width2 /20);
        additionalInstallAppLayout.setLayoutParams(p4);
        additionalInstallAppLayout.setOrientation(LinearLayout.HORIZONTAL);
        additionalInstallAppLayout.setBackgroundResource(R.drawable.all_corner_white);
        additionalInstallAppLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(additionalInstallAppLayout);

        // On click listener
        additionalInstallAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme points at the store listing for packageName. If no app
                    // handles it, startActivity throws and the empty catch ignores the exception.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
                } catch (Exception e) {
                }
                // Runs whether or not the store opened, so this click always closes the dialog.
                dismiss();
            }
        });

        TextView installAppTextView = new TextView(context);
        installAppTextView.setLayoutParams(new LinearLayout.LayoutParams(width3, LinearLayout.LayoutParams.WRAP_CONTENT));
        installAppTextView.setText(context.getResources().getString(R.string.installApp));
        installAppTextView.setTextSize(16);
        installAppTextView.setTextColor(Color.WHITE);
        installAppTextView.setGravity(Gravity.CENTER);
        installAppTextView.setPadding(10,10,10,10);
        additionalInstallAppLayout.addView(installAppTextView);

        // Set the final view
        setContentView(fragmentLayout);
    }
}
