/*
 * Builds, in code, a full-width row of four round ad controls on a translucent dark background: an
 * icon with a text label to its right on the left side, and a small text view with an icon to its
 * left on the right side. The constructor does all the work: it sizes the controls from dp values,
 * wires the relative positions through generated view ids, adds the views to one RelativeLayout
 * and sets their starting visibility. The left and right icons get click listeners built with this
 * instance, so those listeners can reach the overlay's public fields, such as visible.
 */
package com.sydavik.uplus;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdOverlayView implements AdOverlay {
    /**
     * Side of each square control and height of the whole row, in pixels: the value
     * DeviceInfo.dpToPxFloat gives for 28 dp, cut to an int by the cast.
     */
    public int buttonSize;
    public View labelView;
    public AdOverlay.Callback listener;
    /**
     * Base gap in pixels from DeviceInfo.dpToPxFloat for 16 dp; the three side margins and the
     * row's top margin all start from it.
     */
    public int margin;
    /**
     * ARGB black with alpha 0x96, that is 150 of 255 or about 59 percent opaque; every control
     * uses it as its background fill.
     */
    public int maskColor = Color.parseColor("#96000000");
    public int textRightMargin;
    public int iconRightMargin;
    public int leftMargin;
    public View leftIcon;
    public View rightIcon;
    public View rightText;
    public ViewGroup root;
    /**
     * Starts true; in the code shown, only the static setVisible changes it.
     */
    public boolean visible = true;

    public AdOverlayView(Context context) {
        this.buttonSize = (int) DeviceInfo.dpToPxFloat(context, 28);
        this.margin = (int) DeviceInfo.dpToPxFloat(context, 16);
        this.iconRightMargin = this.margin;
        this.textRightMargin = this.margin;
        this.leftMargin = this.margin;
        this.root = new RelativeLayout(context);
        // The row fills the parent's width and is exactly one button tall, and topMargin moves it
        // one margin down from the parent's top edge.
        ViewGroup.MarginLayoutParams rootParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.buttonSize);
        rootParams.topMargin = this.margin;
        this.root.setLayoutParams(rootParams);
        ImageView closeIcon = new ImageView(context);
        closeIcon.setImageBitmap(AdUtils.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAABYAAAAXCAYAAAAP6L+eAAAA00lEQVRIS7XV3Q0CIRBG0Ts92ISJRdiElmCMsRxjrEGbsAljE/YwBoNGERiWHx72gQ0nA3yAqOoCmInIlQ5NVZfAQ1T1BsyBvYgcW2xV3QEH4O7gDXDyYDX+hTpqK+4bdE7GY+NfcAueKuoD1+C5mf7AU3Br+f7gEtxCnRGFc3gJmoVjuN9nl1PXsulJVpxIy7vbjKQJ+8rPwMqrFxFZWyfUhIM17VNxuFFd1ji1+02psAZb/6NxKxlUcojG3xWllYYxy95utWjuyh33gox884a80k9IPsnUNhCt1QAAAABJRU5ErkJggg=="));
        closeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        closeParams.leftMargin = this.leftMargin;
        // A generated id is needed because the label's RIGHT_OF rule can only refer to the icon by
        // id.
        int closeId = View.generateViewId();
        closeIcon.setId(closeId);
        closeIcon.setLayoutParams(closeParams);
        // All four controls get their backgrounds from the same helper call, with buttonSize / 2
        // and maskColor, so they share one rounded, translucent look; at 84 px per button the
        // first argument is 42.
        closeIcon.setBackground(AdUtils.createRoundedDrawable(this.buttonSize / 2, this.maskColor));
        this.leftIcon = closeIcon;
        TextView hintLabel = new TextView(context);
        hintLabel.setGravity(Gravity.CENTER);
        // The padding is 30 raw pixels, not dp, so unlike the margins it does not scale with
        // screen density.
        hintLabel.setPadding(30, 0, 30, 0);
        // The width follows the text, while the height is fixed to one button so the label lines
        // up with the icon beside it.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.buttonSize);
        labelParams.leftMargin = this.leftMargin;
        // RIGHT_OF puts the label after the close icon.
        labelParams.addRule(RelativeLayout.RIGHT_OF, closeId);
        hintLabel.setLayoutParams(labelParams);
        hintLabel.setIncludeFontPadding(false);
        hintLabel.setBackground(AdUtils.createRoundedDrawable(this.buttonSize / 2, this.maskColor));
        hintLabel.setTextColor(Color.WHITE);
        this.labelView = hintLabel;
        TextView soundText = new TextView(context);
        // Sets gravity on the label again rather than on soundText, so the label ends as
        // CENTER_VERTICAL, not CENTER.
        hintLabel.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        textParams.rightMargin = this.textRightMargin;
        soundText.setGravity(Gravity.CENTER);
        soundText.setTextColor(Color.WHITE);
        // ALIGN_PARENT_RIGHT pins this text to the right edge, inset by textRightMargin; the
        // icon's LEFT_OF rule then lays it out to the text's left.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundText.setLayoutParams(textParams);
        int textId = View.generateViewId();
        soundText.setId(textId);
        soundText.setIncludeFontPadding(false);
        soundText.setBackground(AdUtils.createRoundedDrawable(this.buttonSize / 2, this.maskColor));
        // setTextSize(float) reads its value as scaled pixels (sp), so the text follows the user's
        // font-size setting.
        soundText.setTextSize(12.0f);
        this.rightText = soundText;
        ImageView soundIcon = new ImageView(context);
        soundIcon.setImageBitmap(AdUtils.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAAB4AAAAaCAYAAACgoey0AAAC40lEQVRIS8WWS4hOYRjHf38sXJNLFGVkYeFSWGgwo0ZKKYxrmnJJyWIsWLhFkTsLO0qycNu4J1JyGUpGMYoIk+uGhcKCEB49x3um0/m+M+dMzfDUt/nOeZ/feZ73ufxFG8zMRgErgCnAUKBJUnXahZmNBDpJepTlXkW4ZtYd2Acsd4fJM5JKfJjZB6A3sBPYKulXmpMLNrMBwGVgHPAdOAicAO66swzwBmAb0Bk4DyyU5GdbrFWwmfUCbgJjgefAbElP/LSZWRY4PJ8MnAX6ARfC2d8xOQ98EpgPPAWqJXkKI8sDh3dGhA/vD+yQtCkXbGaLgKPAZ0+zpJfJVBUBJyK/Fs5WSrofZSo8XAJsBwalrsGfL5Z0rEzllqTazFYDG4F5khoS2dkLrAEaJNVEYDMbBjwDuqScu+PTkhaUq/xyEZvZWmBPyNIkSY9DYF4rr4G+wARJjQ6eA5wBLgIzU60SRdUGsGfoOFAHNAITJUU+zGwXsB7YL2mlg714vIhOZUVXFBwAPUMxDgamSboS/h8DPADeSqpod3CAeGQe4RFJS8N/no2PYbAM7CjwaOAh0CxpeKLIbnv6o9Zs71SH6HzEfgG+SuqRAPsgmeG/jgJ3c+j/AOeluqqjIv73xWVmhdupFjgHXAWi0g/mjf9eUstGyZvVZpYcIHcAn17xANkNrEsOEG/0ZsALIm23gJpy8JyR+SlA4xVaOjJD+U8HNgP+EbH1Abwt6iUdSH9RBngV4KtvriTf45GZWbwkbkhy2fR3O5UzM5sV1IP34/hYACSctSoEEu+5IIjXoi+Ie62Cw5ceBpYBvourJL1rC9jMXAj4dbkKKSYEAtjv/TpQCbwCaiX5KMxVIGaWlD6uuzz9xaRPAPgOvRTgP4BDgAsDX3tZYs9Fhfeyiz3vmDpJ35JXmqsyA7wr4AVSnydvzWwI8Ab4GTbUlnJdUQicuFe/Mxf0U4EK368Zgt53/AtJTVnF+weaTa1T8PyOFQAAAABJRU5ErkJggg=="));
        soundIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(this.buttonSize, this.buttonSize);
        // LEFT_OF places the sound icon next to the text, so the text needs its generated id.
        soundParams.addRule(RelativeLayout.LEFT_OF, textId);
        // This right margin sets the gap between the icon and the text on its right.
        soundParams.rightMargin = this.iconRightMargin;
        soundIcon.setLayoutParams(soundParams);
        soundIcon.setBackground(AdUtils.createRoundedDrawable(this.buttonSize / 2, this.maskColor));
        this.rightIcon = soundIcon;
        // The order of adding sets the drawing order: views added later are drawn over earlier
        // ones if they overlap.
        this.root.addView(this.leftIcon);
        this.root.addView(this.labelView);
        this.root.addView(this.rightText);
        this.root.addView(this.rightIcon);
        // The close controls start GONE. The sound controls start INVISIBLE, so they keep their
        // layout space.
        this.leftIcon.setVisibility(View.GONE);
        this.labelView.setVisibility(View.GONE);
        soundIcon.setVisibility(View.INVISIBLE);
        soundText.setVisibility(View.INVISIBLE);
        // Both listeners are built with this overlay, so their click handling can read and change
        // its fields.
        this.leftIcon.setOnClickListener(new CloseClickListener(this));
        this.rightIcon.setOnClickListener(new SoundToggleListener(this));
    }

    /**
     * Static setter that stores the flag on the given overlay and returns the same value, so a
     * caller can assign it and use it in one expression.
     */
    public static boolean setVisible(AdOverlayView overlay, boolean visible) {
        overlay.visible = visible;
        return visible;
    }
}
