package com.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.dto.ImageDto;
import com.cybelio.info.R;

import java.util.ArrayList;

/**
 * Adapter class for Displaying the news in a list view.
 */

public class NewsAdapter extends BaseAdapter {

	/**
	 * Each entry needs non-null title, message and date, because each is trimmed or measured in
	 * getView.
	 */
	ArrayList<ImageDto> list;
	Context context;

	/**
	 * Created an array list object with image details and context object for
	 * calling the system services
	 * 
	 * @param context
	 *            (current activity context)
	 * @param listArray
	 *            (array list which contains the events and news)
	 */
	public NewsAdapter(Context context, ArrayList<ImageDto> listArray) {
		this.list = listArray;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's own id, so ids stay stable when the list order changes.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflating the xml for displaying the news adapter
		View vi = LayoutInflater.from( context).inflate(
				R.layout.news_holder, null);
		TextView txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
		TextView txtMsg = (TextView) vi.findViewById(R.id.txtMsg);
		ImageView imgNews = (ImageView) vi.findViewById(R.id.imgNews);
		TextView txtMsgDate = (TextView) vi.findViewById(R.id.txtMsgDate);

		txtTitle.setText(list.get(position).getTitle().trim());
		String msg;
		// Messages over 30 characters are cut. For example, a 45-character message shows its first
		// 30 characters plus "....", 34 characters in all.
		if (list.get(position).getMsg().length() > 30) {
			msg = list.get(position).getMsg().substring(0, 30) + "....";
		} else {
			msg = list.get(position).getMsg();
		}
		// Trimming after the cut removes only leading spaces, since the text then ends in "....".
		txtMsg.setText(msg.trim());
		if (list.get(position).getImgBitMap() != null) {
			imgNews.setImageBitmap(list.get(position).getImgBitMap());
		}
		txtMsgDate.setText(list.get(position).getMsgDate().trim());
		return vi;
	}

}
