/*
 * Fragment that only shows the app-version layout, inflated without attaching it so the framework
 * can add it to the container.
 */
package at.ch.gastroorder.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseFragment;

public class AppVersionFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_version, null, false);
    }
}
