/*
 * A minimal fragment that stores its host activity in onAttach, inflates the photo layout, and
 * shows the dialog from DialogUtil each time its view is created.
 */
package com.brivotra.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnomex.convinient.util.DialogUtil;
import com.cyvimex.xjjbbs.R;

public class ModeFragment extends Fragment {
	private View myView;
	private Activity myActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.activity_photo, container, false);
		// myActivity is already set because onAttach runs before onCreateView.
		DialogUtil.getInstance().getDialog(myActivity).show();
		return myView;
	}

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}
}
