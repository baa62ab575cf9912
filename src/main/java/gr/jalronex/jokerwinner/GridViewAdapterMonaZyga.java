/*
 * Binds four parallel lists to grid rows through a cached ViewHolder, with the row count taken
 * from listNum, and colours the listEmf and listKath cells by their rank in the whole list. Each
 * getView call rescans both lists for their maximum and minimum. The colouring therefore follows
 * whatever the lists hold when a row is redrawn.
 */
package gr.jalronex.jokerwinner;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class GridViewAdapterMonaZyga extends BaseAdapter {

	private ArrayList<String> listNum;
	private ArrayList<Integer> listEmf, listKath, listMaxKath;
	private Activity activity;
	/**
	 * Written inside getView on each call and read only there.
	 */
	private Integer maxEmf, minEmf, maxKath, minKath;
	
	public GridViewAdapterMonaZyga(Activity activity,
			ArrayList<String> listNum, ArrayList<Integer> listEmf,
			ArrayList<Integer> listKath, ArrayList<Integer> listMaxKath) {
		super();
		this.listNum = listNum;
		this.listEmf = listEmf;
		this.listKath = listKath;
		this.listMaxKath = listMaxKath;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listNum.size(); 
	}

	@Override
	public Integer getItem(int position) {
		// Returns the listEmf value at this position, not the listNum label shown in the row.
		return listEmf.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();

		// reusing views
		if(convertView == null)  {
			ViewHolder viewHolder = new ViewHolder();
			rowView = inflater.inflate(R.layout.gridview_rowmz, null);
			viewHolder.txtViewNum = rowView.findViewById(R.id.txtVNum);
			viewHolder.txtViewEmf = rowView.findViewById(R.id.txtVEmf);
			viewHolder.txtViewKath = rowView.findViewById(R.id.txtVKath);
			viewHolder.txtViewMaxKath = rowView.findViewById(R.id.txtVMaxKath);
			
			rowView.setTag(viewHolder);
		}
		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.txtViewNum.setText(String.valueOf(listNum.get(position)));
		holder.txtViewEmf.setText(String.valueOf(listEmf.get(position)));  
		holder.txtViewKath.setText(String.valueOf(listKath.get(position)));
		holder.txtViewMaxKath.setText(String.valueOf(listMaxKath.get(position)));
		
		// highlight the highest and lowest values
		maxEmf = Collections.max(listEmf);        
		maxKath = Collections.max(listKath);
        minEmf = Collections.min(listEmf);        
		minKath = Collections.min(listKath);
		// The maximum is checked before the minimum, so when all values are equal, max equals min
		// and every cell turns green. The black branch resets a recycled row that was coloured for
		// an earlier position. With listEmf 4, 7, 9, the 9 is green, the 4 red and the 7 black.
		if (listEmf.get(position).equals(maxEmf)) {
			holder.txtViewEmf.setTextColor(Color.rgb(59, 249, 59));
		} else if (listEmf.get(position).equals(minEmf)) {
			holder.txtViewEmf.setTextColor(Color.RED);
		} else {
			holder.txtViewEmf.setTextColor(Color.BLACK);
		}
		
		// Same rule for listKath, judged apart from listEmf, so one row can show a green cell and
		// a red cell together.
		if (listKath.get(position).equals(maxKath)) {
			holder.txtViewKath.setTextColor(Color.rgb(59, 249, 59));
		} else if (listKath.get(position).equals(minKath)) {
			holder.txtViewKath.setTextColor(Color.RED);
		} else {
			holder.txtViewKath.setTextColor(Color.BLACK);
		}
			
		return rowView;
	}

	public static class ViewHolder {
		public TextView txtViewNum;
		public TextView txtViewEmf;	
		public TextView txtViewKath;	
		public TextView txtViewMaxKath;	
	}

}
