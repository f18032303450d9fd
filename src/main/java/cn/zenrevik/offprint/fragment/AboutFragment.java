/*
 * Shows a single TextView with the app name and, on a second line, the build's version code; the
 * root of the about_fragment layout must be a TextView or the cast fails.
 */
package cn.zenrevik.offprint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.offprint.BuildConfig;
import cn.zenrevik.offprint.R;

public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView about = (TextView) inflater.inflate(R.layout.about_fragment, container, false);
		about.setText(getString(R.string.app_name) + "\n版本 " + BuildConfig.VERSION_CODE);
		return about;
	}
}
