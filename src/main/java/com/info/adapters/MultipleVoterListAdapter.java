/*
 * Shows VoterDto matches as rows with full name, father or husband name and an optional photo, and
 * opens VoterDetailClass1 when a row is tapped. The list sits in a public static field, so the row
 * position sent in the "VoterClicked" extra indexes whatever list that field holds at that moment.
 */
package com.info.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybelio.dto.VoterDto;
import com.cybelio.info.R;
import com.cybelio.info.VoterDetailClass1;

import java.util.ArrayList;

public class MultipleVoterListAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the list for every existing instance and for any code
	 * that reads it by class name.
	 */
	public static ArrayList<VoterDto> list;
	Context con;

	public MultipleVoterListAdapter(ArrayList<VoterDto> list, Context con) {
		MultipleVoterListAdapter.list = list;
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
		View vi = LayoutInflater.from(con).inflate(
				R.layout.multiple_voter_holder, null);
		TextView txtName = (TextView) vi.findViewById(R.id.txtName);
		TextView txtDob = (TextView) vi.findViewById(R.id.txtDob);
		ImageView imgVoter = (ImageView) vi.findViewById(R.id.imgVoter);
		LinearLayout voterHolderLinearLayout=(LinearLayout)vi.findViewById(R.id.voterHolderLinearLayout);
		// The first and last names are joined with one space; an empty last name leaves a trailing
		// space.
		txtName.setText(list.get(position).getFirstName() + " "
				+ list.get(position).getLastName());
		txtDob.setText("Father/Husband : " + list.get(position).getFHName());
		// The photo is optional; without a bitmap, the image view keeps whatever the layout gives
		// it.
		if (list.get(position).getImgBitMap() != null) {
			imgVoter.setImageBitmap(list.get(position).getImgBitMap());
		}
	
		// The listener captures the final position, so a tap refers to the index this row was
		// bound to. The whole row, not just the photo, takes the click.
		voterHolderLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(con, VoterDetailClass1.class);
				// The extras tell the detail screen where the launch came from ("From Multiple
				// Voters") and which index was chosen.
				in.putExtra("From Where", "From Multiple Voters");
				Log.e("Position clicked is ", ""
						+ position);
				Log.e("Latitude and longitude of clicked person in Multiple Voter List adapter is: ",
						"Latitude and longitude of clicked person in Multiple Voter List adapter is: "+ list.get(position).getLatitude() + ":"	+ list.get(position).getLongtitude());
				in.putExtra("VoterClicked", position);
				con.startActivity(in);
			}
		});
		
		return vi;
	}

}
