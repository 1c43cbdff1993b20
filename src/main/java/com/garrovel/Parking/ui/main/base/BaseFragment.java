/*
 * Base for ViewBinding fragments: a subclass builds its binding in bindLayout and sets up views in
 * init. Both run once, and the cached binding is reused whenever the view is recreated until
 * onDetach drops it. A back-press callback is registered in onAttach but stays disabled until
 * setBackClickListener supplies a listener, so that call must come after attach. Helpers read
 * arguments with defaults, and a flag set by hideSystemBar reapplies immersive mode on every
 * resume.
 */
package com.garrovel.Parking.ui.main.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    private T viewBinding;
    private String title;
    private WeakReference<Fragment> weakReference = null;

    public OnBackPressedCallback callback;
    private boolean hideSystemBar;
    private BaseFragment<T>.OnBackClickListener onBackClickListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Starts disabled so normal back handling is untouched until a listener is set.
        callback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                if (onBackClickListener != null)
                    onBackClickListener.onBackClick();
            }
        };
        // Passing this as the LifecycleOwner ties the callback to the fragment's lifecycle, so the
        // dispatcher drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        weakReference = new WeakReference<>(this);
    }

    abstract protected T bindLayout();

    public T getViewBinding() {
        return viewBinding;
    }

    abstract protected void init(View view, Bundle savedInstanceState);

    public void setBackClickListener(OnBackClickListener onBackClickListener) {
        // Enabling the callback makes the dispatcher route back presses here, and they then go to
        // the listener instead of the default behaviour.
        callback.setEnabled(true);
        this.onBackClickListener = onBackClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindLayout and init run only when no binding is cached, which happens on the first view
        // creation or after onDetach cleared it.
        if (viewBinding == null) {
            viewBinding = bindLayout();
            init(viewBinding.getRoot(), savedInstanceState);
        }
        try {
            // A reused root may still belong to an old container, and a view with a parent cannot
            // be added to another one. The pending transition is ended and the view removed first.
            if (viewBinding.getRoot().getParent() != null) {
                ((ViewGroup) viewBinding.getRoot().getParent()).endViewTransition(viewBinding.getRoot());
                ((ViewGroup) viewBinding.getRoot().getParent()).removeView(viewBinding.getRoot());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewBinding.getRoot();
    }

    /**
     * 获取ContentView
     *
     * @return contentView
     */
    public View getContentView() {
        return viewBinding.getRoot();
    }

    public void postRunnable(Runnable runnable) {
        // Runs the task on the root view's handler after a fixed 200 ms delay.
        if (viewBinding.getRoot() != null)
            viewBinding.getRoot().postDelayed(runnable, 200);
    }

    public Fragment getFragment() {
        return weakReference.get();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the binding here means the next onCreateView builds a fresh binding and calls
        // init again.
        weakReference.clear();
        weakReference = null;
        viewBinding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns null before the binding exists or after detach.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (viewBinding != null)
            return viewBinding.getRoot().findViewById(id);
        return null;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Returns the fragment so calls can be chained.
     */
    public BaseFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public String getStringExtra(String name) {
        // Defaults to an empty string only when there are no arguments at all; a missing key in an
        // existing Bundle gives null.
        return getArguments() != null ? getArguments().getString(name) : "";
    }

    public int getIntExtra(String name) {
        // Gives 0 both when there are no arguments and when the key is absent.
        return getArguments() != null ? getArguments().getInt(name) : 0;
    }

    public <T extends Parcelable> T getParcelableExtra(String name) {
        return getArguments() == null ? null : getArguments().getParcelable(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system can bring the bars back while the fragment is paused, so resume reapplies
        // immersive mode once hideSystemBar has been called.
        if (hideSystemBar) {
            hideSystemBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected String getActTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void hideSystemBar() {

        try {
            // The flag is set before the version checks, so it stays set even on versions where
            // neither branch runs.
            hideSystemBar = true;
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getActivity().getWindow().getDecorView();
                // Hides the navigation and status bars and lays out as if navigation were hidden.
                // The sticky immersive flag lets a swipe show the bars only briefly.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is an inner class, so instances must be created from a BaseFragment instance.
     */
    public abstract class OnBackClickListener {
        public abstract void onBackClick();
    }
}
