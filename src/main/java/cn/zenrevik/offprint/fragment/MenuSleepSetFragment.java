/*
 * Sleep timer menu that lists the sleep_times labels. A tap schedules a pause of playback after
 * the matching number of minutes from sleep_minutes, then the menu closes itself. The two arrays
 * are parallel and indexed by the tapped position.
 */
package cn.zenrevik.offprint.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.offprint.util.AppUtils;

/** 睡眠定时：选定时间后暂停播放，第一项为关闭 */
public class MenuSleepSetFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Static so that a scheduled pause outlives this fragment after popBackStack removes it.
	 */
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static final Runnable sStopTask = new Runnable() {
		@Override
		public void run() {
			// Pauses only while actually playing, because pauseOrResume on a paused player would
			// resume it instead.
			if (KwPlayer.getIns().isPlaying()) {
				KwPlayer.getIns().pauseOrResume();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.booklist_fragment, container, false);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.sleep_times)));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int minutes = getResources().getIntArray(R.array.sleep_minutes)[position];
		// Any earlier timer is cancelled first, so a new choice replaces it and a zero-minute
		// choice only cancels.
		sHandler.removeCallbacks(sStopTask);
		if (minutes > 0) {
			// Multiplying by a long keeps large minute counts from overflowing int; for example,
			// 30 minutes gives 1,800,000 ms.
			sHandler.postDelayed(sStopTask, minutes * 60000L);
		}
		AppUtils.showToast(getResources().getStringArray(R.array.sleep_times)[position]);
		getFragmentManager().popBackStack();
	}
}
