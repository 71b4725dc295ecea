/*
 * Static helpers shared across screens: showing a progress dialog, storing and reading strings in
 * one private preferences file, resolving theme attributes to colors and drawables, loading one of
 * two bundled fonts by a 0/1 code, building text views and a two-text row, detecting Arabic-script
 * text, and a touch listener that opens an image in a zoomable dialog. The methods keep no state
 * of their own. The two preference helpers share the file named by Constants.THEME_PREF, and the
 * text view built from a direction code passes the same 0/1 codes to setTypeface.
 */
package com.welnotra.imameazam.GlobalCalls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonCalls {


    /**
     * Shows the dialog before returning it, so the caller only keeps the handle and dismisses it
     * when the work ends.
     */
    public static ProgressDialog createDialouge(Context context,String title,String message){
        ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }


    /**
     * apply() writes to disk in the background, but a getSharedPrefrence call made right after
     * already sees the new value in memory.
     */
    public static void setSharedPrefrence(Context context, String key, String value){
        SharedPreferences pref = context.getSharedPreferences(Constants.THEME_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key,value);
        editor.apply();
    }

    /**
     * A key that was never written reads as the string "0".
     */
    public static String getSharedPrefrence(Context context,String key){
        SharedPreferences pref = context.getSharedPreferences(Constants.THEME_PREF, Context.MODE_PRIVATE);
        return pref.getString(key, "0");
    }


    /**
     * With resolveRefs set to true, references are followed to the final resource. If the theme
     * lacks the attribute, resourceId stays 0, getColor throws NotFoundException, and white is
     * returned instead.
     */
    public static int getAttributeColor(Context context,int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        @ColorInt int color = 0;
        int colorId =typedValue.resourceId;
        try {
            color =  context.getResources().getColor(colorId);
        }catch(Resources.NotFoundException exception){
            color = Color.WHITE;
        }
        return color;
    }

    /**
     * Uses the same lookup as getAttributeColor, but a missing resource gives null, so callers
     * must handle a null drawable.
     */
    public static Drawable getAttributeDrawable(Context context,int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        Drawable drawable = null;
        int drawableId =typedValue.resourceId;
        try {
            drawable =  context.getResources().getDrawable(drawableId);
        }catch(Resources.NotFoundException exception){
            drawable = null;
        }
        return drawable;
    }
    /**
     * Code 0 loads the Nastaliq asset and 1 loads the Times New Roman asset; any other value
     * returns null. Each call creates a new Typeface from the asset.
     */
    public static Typeface setTypeface(Context context, int value){
        if(value==0) {
            return Typeface.createFromAsset(context.getAssets(), "Mehr Nastaliq.ttf");
        }
        else if(value ==1)
            return Typeface.createFromAsset(context.getAssets(), "Times New Roman.ttf");
        return null;
    }

    /**
     * The first view sits at the right edge and the second fills the space to its left; gravity
     * aligns the text inside each view.
     */
    public static RelativeLayout createTextView(Context context,String textOne, String textTwo)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView tvOne=new TextView(context);
        // The id must exist before paramsTwo is built, because the LEFT_OF rule refers to it.
        tvOne.setId(View.generateViewId());
        tvOne.setLayoutParams(params);
        tvOne.setTextColor(Color.BLACK);
        tvOne.setGravity(Gravity.RIGHT);
        // A space on each side of each text keeps the two texts from touching.
        tvOne.setText(" "+textOne+" ");
        TextView tvTwo = new TextView(context);
        RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTwo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsTwo.addRule(RelativeLayout.LEFT_OF, tvOne.getId());
        tvTwo.setLayoutParams(paramsTwo);
        tvTwo.setTextColor(Color.BLACK);
        tvTwo.setGravity(Gravity.LEFT);
        tvTwo.setText(" "+textTwo+" ");
        relativeLayout.addView(tvOne);
        relativeLayout.addView(tvTwo);
        return relativeLayout;
    }

    /**
     * Scans char by char and returns true at the first char in the Arabic block (0x0600–0x06FF) or
     * in the Arabic presentation forms (0xFB50–0xFDFF, 0xFE70–0xFEFF). For example, "abc" and ""
     * return false, while any string containing 0x0628 returns true. A null string throws at
     * s.length().
     */
    public static boolean istextUrdu(String s){

        for (int i=0;i< s.length();i++){
            int count = s.codePointAt(i);
            if ( (count >= 0x0600 && count <= 0x06FF) ||(count >= 0xFB50
                    && count <= 0xFDFF) ||(count >= 0xFE70 && count <= 0xFEFF))
                return true;
        }
        return false;

    }

    /**
     * Direction 0 right-aligns the text in font 0; any other value keeps the default gravity and
     * uses font 1. The size of 20 is in sp.
     */
    public static TextView createTextView(Context context, int direction){
        TextView tvView = new TextView(context);
        tvView.setTextSize(20);
        if(direction == 0) {
            tvView.setGravity(Gravity.RIGHT);
            tvView.setTypeface(CommonCalls.setTypeface(context, 0));
        }
        else {
            tvView.setTypeface(CommonCalls.setTypeface(context, 1));
        }
        return tvView;
    }


    /**
     * Each listener captures its own context and imageUrl, so every view it is set on opens its
     * own image.
     */
    public static View.OnTouchListener setOnTouchListener(Context context,String imageUrl){
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger going down opens the dialog, so one tap shows one image.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Each press builds a fresh dialog with no title bar and a transparent window, so
                // only the image shows.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                ImageView imageView=new ImageView(context);
                // Glide loads the image asynchronously, so the view may still be empty when the
                // dialog first appears.
                Glide.with(context).load(imageUrl).into(imageView);
                dialog.addContentView(imageView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.show();
                PhotoViewAttacher pAttacher;
                // Attaching after show lets the user pinch-zoom and pan the image; update()
                // refreshes the attacher against the view.
                pAttacher= new PhotoViewAttacher(imageView);
                pAttacher.update();
                // Returning false leaves the event unconsumed, so other touch handling on the view
                // still runs.
                return false;
            }
        };
    }
}
