/*
 * Settings screen that shows the total size of the app's cache directory and empties it on tap,
 * then shows the new size. It also signs the user out and opens account management as H5 function
 * "23". Size and deletion both walk the cache tree recursively. Sign-out sets UserCache's LiveData
 * to null, so its observers see nobody signed in.
 */
package com.garrovel.Parking.ui.main.setting;

import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import com.garrovel.Parking.databinding.SettingFragmentBinding;
import com.garrovel.Parking.tools.UserCache;
import com.garrovel.Parking.ui.HwWebActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;

/**
 * Settings: cache size and clearing, sign-out and account management.
 */
public class SettingActivity extends AppCompatActivity {
    private SettingFragmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The translucent status bar lets content draw beneath it, which is why the toolbar is
        // padded down by the bar's height two lines below.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        binding.rlToolbar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        binding.ivBack.setOnClickListener(v -> finish());
        showCacheSize();
        binding.rlQchc.setOnClickListener(v -> {
            delete(getCacheDir());
            showCacheSize();
        });
        // The click arrives on the main thread, so setValue updates the LiveData at once instead
        // of posting.
        binding.rlTcdl.setOnClickListener(v -> UserCache.getInstance().userLiveData.setValue(null));
        // 账户管理, function 23 as on the home grid.
        binding.rlZhgl.setOnClickListener(v -> HwWebActivity.StaticParams.start(this, "23"));
    }

    private void showCacheSize() {
        binding.tvCacheSize.setText(Formatter.formatFileSize(this, size(getCacheDir())));
    }

    /**
     * listFiles returns null for a plain file, so that branch gives the file's length. A
     * directory's size is the sum over its children, excluding the directory entry itself. For
     * example, a directory with files of 100 and 300 bytes yields 400.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /**
     * Deletes everything below dir, keeping dir itself.
     */
    private static void delete(File dir) {
        // Each child is emptied first by the recursive call, because File.delete fails on a
        // non-empty directory; failed deletions are ignored.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
