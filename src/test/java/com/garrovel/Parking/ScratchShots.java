package com.garrovel.Parking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import com.garrovel.Parking.ui.about.AboutActivity;
import com.garrovel.Parking.ui.main.setting.SettingActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShots {
    @Test
    public void shots() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        save("home", main.getWindow().getDecorView());
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        save("mine", main.getWindow().getDecorView());
        save("settings", Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getDecorView());
        save("about", Robolectric.buildActivity(AboutActivity.class).setup().get().getWindow().getDecorView());
    }
    static void save(String n, View root) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(),1), Math.max(root.getHeight(),1), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b); c.drawColor(Color.DKGRAY); root.draw(c);
        try (FileOutputStream o = new FileOutputStream("/tmp/shot-" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
