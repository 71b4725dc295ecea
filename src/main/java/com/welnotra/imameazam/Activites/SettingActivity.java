/*
 * Lets the user pick one of eight colour themes or the Urdu language, then sends them on to
 * ServiceActivity. onCreate reads the stored theme code before inflating the layout, then builds a
 * custom action bar whose back icon leads to ServiceActivity; initViews wires the eight swatches
 * and the language rows. Each swatch stores its theme code through CommonCalls and restarts this
 * activity with its own intent, so the next onCreate applies the new style. Tapping the Urdu row
 * stores LANG = 1 in the LANGUAGE_TYPE preferences before leaving. A static menuCheck flag is
 * raised on every theme change and can be read or reset through its static accessors.
 */
package com.welnotra.imameazam.Activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.R;

public class SettingActivity extends AppCompatActivity {

    private ActionBar ab;
    TextView eng, urdu;
    private RelativeLayout urdu_lang, eng_lang,arabic_lang;
    private ImageView urdu_icon, eng_icon, arabic_icon;

    /**
     * Name of the private preference file that holds the language choice under the key LANG; it is
     * public and static so code outside this class can refer to it.
     */
    public static String MY_PREFS_NAME = "LANGUAGE_TYPE";
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private ImageView ic_gray, ic_green, ic_blue, ic_brown, ic_magenta, ic_yellow, ic_orange, ic_red;

    /**
     * Static, so its value outlives this activity instance and the restart that follows a theme
     * tap; every swatch sets it to true, and only setMenuCheck can set it back to false.
     */
    private static boolean menuCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView inflates the views, or the layout keeps
        // the old colours. Codes map as 0 AppTheme (the gray swatch), 1 green, 2 brown, 3 blue, 4
        // magenta, 5 yellow, 6 orange, 7 red. Any other stored value matches no branch, so
        // setTheme is not called and the activity keeps its declared theme.
        if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("0")) {
            setTheme(R.style.AppTheme);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("1")) {
            setTheme(R.style.AppThemeGreen);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("2")) {
            setTheme(R.style.AppThemeBrown);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("3")) {
            setTheme(R.style.AppThemeBlue);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("4")) {
            setTheme(R.style.AppThemeMagenta);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("5")) {
            setTheme(R.style.AppThemeYellow);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("6")) {
            setTheme(R.style.AppThemeOrange);
        } else if (CommonCalls.getSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE).equalsIgnoreCase("7")) {
            setTheme(R.style.AppThemeRed);
        }

        setContentView(R.layout.activity_setting);
        // The plain text title is turned off and replaced with the inflated title_textview layout,
        // which holds a back icon and a title image.
        ab = getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(this).inflate(R.layout.title_textview, null);
        ImageView img = v.findViewById(R.id.actionbar_title);
        ImageView icon = v.findViewById(R.id.service_icon);
        icon.setImageResource(R.drawable.ic_arrow_back);
        img.setImageResource(R.drawable.ic_scholar_name);
        // The colour comes from the colorThemePrimary attribute of the theme applied above, so the
        // bar follows the selected swatch.
        ab.setBackgroundDrawable(new ColorDrawable(CommonCalls.getAttributeColor(this, R.attr.colorThemePrimary)));
        ab.setCustomView(v);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ServiceActivity.class));
                // finishAffinity closes this activity and those below it with the same affinity,
                // so the newly started ServiceActivity is not left with them beneath it.
                finishAffinity();
            }
        });

        initViews();

    }

    private void initViews() {
        ic_gray = findViewById(R.id.ic_gray1);
        ic_green = findViewById(R.id.ic_green1);
        ic_blue = findViewById(R.id.ic_blue1);
        ic_brown = findViewById(R.id.ic_brown1);
        ic_magenta = findViewById(R.id.ic_magenta1);
        ic_yellow = findViewById(R.id.ic_yellow1);
        ic_orange = findViewById(R.id.ic_orange1);
        ic_red = findViewById(R.id.ic_red1);

        // Each swatch drawable is wrapped in a RippleDrawable with a dark gray ripple and no mask,
        // which draws touch feedback over the colour; RippleDrawable needs API 21 or later.
        RippleDrawable grayDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.gray_theme),null);
        RippleDrawable greenDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.green_theme),null);
        RippleDrawable blueDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.blue_theme),null);
        RippleDrawable brownDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.brown_theme),null);
        RippleDrawable yellowDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.yellow_theme),null);
        RippleDrawable purpleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.purple_theme),null);
        RippleDrawable orangeDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.orang_theme),null);
        RippleDrawable redDrawable = new RippleDrawable(ColorStateList.valueOf(Color.DKGRAY),getResources().getDrawable(R.drawable.red_theme),null);

        ic_gray.setImageDrawable(grayDrawable);
        // Every swatch listener does the same three steps: raise menuCheck, store its theme code,
        // then start a copy of this activity with getIntent() and finish the current one. The
        // restart is what makes onCreate call setTheme again; storing the code alone would not
        // change the screen until the next launch.
        ic_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "0");
                startActivity(getIntent());
                finish();
            }
        });
        ic_green.setImageDrawable(greenDrawable);
        ic_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "1");
                startActivity(getIntent());
                finish();
            }
        });
        ic_blue.setImageDrawable(blueDrawable);
        ic_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                // Blue stores 3 and brown stores 2, matching the branch order in onCreate rather
                // than the order in which the swatches are set up here.
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "3");
                startActivity(getIntent());
                finish();
            }
        });
        ic_brown.setImageDrawable(brownDrawable);
        ic_brown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "2");
                startActivity(getIntent());
                finish();
            }
        });
        ic_magenta.setImageDrawable(purpleDrawable);
        ic_magenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "4");
                startActivity(getIntent());
                finish();
            }
        });
        ic_yellow.setImageDrawable(yellowDrawable);
        ic_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "5");
                startActivity(getIntent());
                finish();
            }
        });
        ic_orange.setImageDrawable(orangeDrawable);
        ic_orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "6");
                startActivity(getIntent());
                finish();
            }
        });
        ic_red.setImageDrawable(redDrawable);
        ic_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCheck = true;
                CommonCalls.setSharedPrefrence(getApplicationContext(), Constants.THEME_VALUE, "7");
                startActivity(getIntent());
                finish();
            }
        });

        eng = findViewById(R.id.eng);
        urdu = findViewById(R.id.urdu);

        urdu_lang = findViewById(R.id.urdu_lang);
        eng_lang = findViewById(R.id.eng_lang);
        arabic_lang = findViewById(R.id.arabic_lang);

        urdu_icon = findViewById(R.id.urdu_icon);
        eng_icon = findViewById(R.id.eng__icon);
        arabic_icon = findViewById(R.id.arb_icon);

        // The LANGUAGE_TYPE file is opened in private mode, so only this app can read it.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        // The Urdu row is drawn with the accent colour every time the screen opens, whatever LANG
        // value is stored.
        urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(this, R.attr.colorThemeAccent));

        urdu_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the next activity sees LANG = 1 even if the write has not
                // finished.
                editor.putInt("LANG", 1);
                editor.apply();

                // The row is repainted in its selected state (white text, dark primary background,
                // white icon from the theme attribute) just before the screen is left.
                urdu.setTextColor(Color.WHITE);
                urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(SettingActivity.this, R.attr.colorThemePrimaryDark));
                urdu_icon.setImageDrawable(CommonCalls.getAttributeDrawable(SettingActivity.this, R.attr.urdu_icon_white));

                startActivity(new Intent(SettingActivity.this, ServiceActivity.class));
                finish();
            }
        });

        // Tapping the Urdu label shows the same selected state and goes to the same screen as the
        // row, but it does not write LANG.
        urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urdu.setTextColor(Color.WHITE);
                urdu_lang.setBackgroundColor(CommonCalls.getAttributeColor(SettingActivity.this, R.attr.colorThemePrimaryDark));
                urdu_icon.setImageDrawable(CommonCalls.getAttributeDrawable(SettingActivity.this, R.attr.urdu_icon_white));

                startActivity(new Intent(SettingActivity.this, ServiceActivity.class));
                finish();
            }
        });

        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Stays true after any theme tap until setMenuCheck(false) is called.
     */
    public static boolean isMenuCheck() {
        return menuCheck;
    }

    public static void setMenuCheck(boolean menuCheck) {
        SettingActivity.menuCheck = menuCheck;
    }

    /**
     * Back always opens ServiceActivity and closes this screen, instead of only popping this
     * activity off the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SettingActivity.this, ServiceActivity.class));
        finish();
    }
}
