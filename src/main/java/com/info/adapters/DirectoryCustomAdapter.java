/*
 * Binds a list of OfficialDto contacts to list-view rows. Each row is inflated from
 * officer_phone_number_holder_layout and filled with the entry's contact name, number and
 * designation. The row count follows the size of the list given to the constructor.
 */
package com.info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybelio.dto.OfficialDto;
import com.cybelio.info.R;

import java.util.ArrayList;

public class DirectoryCustomAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, so entries added to it later appear on the next
	 * getCount and getView calls.
	 */
	ArrayList<OfficialDto> list;
	Context con;

	public DirectoryCustomAdapter(ArrayList<OfficialDto> list,
			Context con) {
		this.list = list;
		this.con = con;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call. With a null parent, the layout's root takes no
		// layout params from the list.
		View vi = LayoutInflater.from(con).inflate(
				R.layout.officer_phone_number_holder_layout, null);
		LinearLayout officialPhnoHolderLayout = (LinearLayout) vi
				.findViewById(R.id.officialPhnoHolderLayout);
		TextView txtOfficialName = (TextView) vi
				.findViewById(R.id.txtOfficialName);
		TextView txtOfficialPhno = (TextView) vi
				.findViewById(R.id.txtOfficialPhno);
		TextView txtOfficialDesignation = (TextView) vi
				.findViewById(R.id.txtOfficialDesignation);
		ImageView imgPhoneCall = (ImageView) vi
				.findViewById(R.id.phoneCallImage);

		// Both branches set the same grid background and the same three fields, so even and odd
		// rows look alike.
		if (position % 2 == 0) {
			officialPhnoHolderLayout.setBackgroundResource(R.drawable.grid);
			txtOfficialName.setText(list.get(position).getNameof_Contact());
			txtOfficialPhno.setText(list.get(position).getContactNo());
			txtOfficialDesignation.setText(list.get(position).getDesignation());
		} else {
			officialPhnoHolderLayout.setBackgroundResource(R.drawable.grid);
			txtOfficialName.setText(list.get(position).getNameof_Contact());
			txtOfficialPhno.setText(list.get(position).getContactNo());
			txtOfficialDesignation.setText(list.get(position).getDesignation());
		}

		return vi;
	}
}
