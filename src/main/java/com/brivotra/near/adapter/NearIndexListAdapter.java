/*
 * Shows a list of nearby people, one row per bean, with the avatar, username, distance and a
 * gender-coloured age badge. The list comes from the constructor or from setData. getView recycles
 * row views through a ViewHolder kept in the view's tag. Avatars are loaded through one
 * ImageFetcher created per adapter.
 */
package com.brivotra.near.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivotra.myviews.RoundImageView;
import com.brivotra.myviews.xmfpubu.utils.images.ImageFetcher;
import com.brivotra.near.bean.NearPersonListBean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

public class NearIndexListAdapter extends BaseAdapter{

	private Context context;
	private List<NearPersonListBean> data;
	/**
	 * Set to the row being bound on each getView call; it holds no state across calls.
	 */
	private NearPersonListBean bean;
	private ImageFetcher imgf;
	
	/**
	 * The list is stored as given, not copied, so later changes to the caller's list show up in
	 * the adapter. The image fetcher is set up with a 240 thumb size and a loading placeholder.
	 */
	public NearIndexListAdapter(Context context,List<NearPersonListBean> data) {
		this.data = data;
		this.context = context;
		int mImageThumbSize = 240;

		imgf = new ImageFetcher(context, mImageThumbSize);
		imgf.setLoadingImage(R.drawable.img_default_gc_normal);
		imgf.setExitTasksEarly(false);
	}
	
	/**
	 * Replaces the rows with a shallow clone of the list, so later adds or removes on the caller's
	 * list have no effect here until setData runs again. Null becomes an empty list.
	 */
	public void setData(ArrayList<NearPersonListBean> data){
		if(data!=null){
			this.data = (List<NearPersonListBean>) data.clone();
		}else{
			this.data = new ArrayList<NearPersonListBean>();
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		RoundImageView pdr_riv_head;
		TextView near_username;
		TextView near_sexage;
		TextView near_publishtime;
		TextView near_publishdistance;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		bean = data.get(position);
		 // Inflating and looking up the five child views happens only for new rows. Recycled rows
		 // reuse the holder stored by setTag, which skips findViewById.
		 if (convertView == null) {
			 convertView = LayoutInflater.from(context).inflate(
					 R.layout.near_nearpeobean, null);
			 holder = new ViewHolder();
			 
			 holder.pdr_riv_head = (RoundImageView) convertView
					.findViewById(R.id.pdr_riv_head);
			 holder.near_username = (TextView) convertView
				.findViewById(R.id.near_username);
			 holder.near_sexage = (TextView) convertView
						.findViewById(R.id.near_sexage);
			 holder.near_publishtime = (TextView) convertView
						.findViewById(R.id.near_publishtime);
			 holder.near_publishdistance = (TextView) convertView
						.findViewById(R.id.near_publishdistance);
			 convertView.setTag(holder);
		 } else {
			 holder = (ViewHolder) convertView.getTag();
		 }

		imgf.loadImage(bean.getAvatar(),holder.pdr_riv_head);
		holder.near_username.setText(bean.getUsername());
		holder.near_publishdistance.setText(bean.getDistance());
		
		// Only the exact string "1" gives the boy background. Any other value, null included,
		// gives the girl background.
		if("1".equals(bean.getGender())){
			holder.near_sexage.setBackgroundResource(R.drawable.near_boy);
		}else{
			holder.near_sexage.setBackgroundResource(R.drawable.near_girl);
		}
		holder.near_sexage.setText(bean.getAge());
		 return convertView;
	}

}
