/*
 * Fills grid rows with a number, its listEmf value, and its listKath value followed by
 * listPrevKath in brackets, each value paired with a coloured bar TextView. Colours and bar widths
 * come from static EmfActivity values (maxEmfa, minEmfa, maxKath, screenWidth). getView reads
 * these on every call, so they must be set before the grid is drawn. Rows are recycled through a
 * ViewHolder kept in the view's tag.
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

public class GridviewAdapter extends BaseAdapter{

	/**
	 * Indexed by row position. The size of listNum sets the count, so the other lists must be at
	 * least as long.
	 */
	private ArrayList<Integer> listNum, listEmf, listKath, listPrevKath;
	
	private Activity activity;

	public GridviewAdapter(Activity activity,
			ArrayList<Integer> listNum, ArrayList<Integer> listEmf,
			ArrayList<Integer> listKath, ArrayList<Integer> listPrevKath) {
		super();
		this.listNum = listNum;
		this.listEmf = listEmf;
		this.listKath = listKath;
		this.listPrevKath = listPrevKath;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listNum.size(); 
	}

	@Override
	public Integer getItem(int position) {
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
       
		// The five TextViews are inflated and cached only for a new row; recycled rows reuse the
		// tagged holder.
		if(convertView==null){
			ViewHolder viewHolder = new ViewHolder();
			rowView = inflater.inflate(R.layout.gridview_row, null);
			viewHolder.txtViewNum = rowView.findViewById(R.id.txtVNum);
			viewHolder.txtViewEmf = rowView.findViewById(R.id.txtVEmf);
			viewHolder.txtViewKath = rowView.findViewById(R.id.txtVKath);
			viewHolder.txtViewEmfB = rowView.findViewById(R.id.txtVEmfB);
			viewHolder.txtViewKathB = rowView.findViewById(R.id.txtVKathB);
			
			rowView.setTag(viewHolder);
		}  

		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.txtViewNum.setText(String.valueOf(listNum.get(position)));
		holder.txtViewEmf.setText(String.valueOf(listEmf.get(position)));        
		// Three bands relative to the maximum: equal is green, within 15 below is yellow, lower is
		// white. With maxEmfa 100, 100 is green, 86 to 99 are yellow and 85 is white. Each branch
		// sets both colours, so a recycled row loses its old colour.
		if (listEmf.get(position).equals(EmfActivity.maxEmfa)) {
			holder.txtViewEmf.setTextColor(Color.rgb(59, 249, 59));
			holder.txtViewEmfB.setBackgroundColor(Color.rgb(59, 249, 59));
		} else {
			if (listEmf.get(position) > EmfActivity.maxEmfa - 15) {
				holder.txtViewEmf.setTextColor(Color.rgb(202, 199, 6));
				holder.txtViewEmfB.setBackgroundColor(Color.rgb(202, 199, 6));
			} else {
				holder.txtViewEmf.setTextColor(Color.WHITE);
				holder.txtViewEmfB.setBackgroundColor(Color.WHITE);
			}
				
		}
		// Displays as, for example, "7 (12)". The bands below use the same margin of 15 against
		// EmfActivity.maxKath.
		holder.txtViewKath.setText(String.valueOf(listKath.get(position)) + " ("
				+ String.valueOf(listPrevKath.get(position)) + ")");  
		if (listKath.get(position).equals(EmfActivity.maxKath)) {
			holder.txtViewKath.setTextColor(Color.rgb(59, 249, 59));
			holder.txtViewKathB.setBackgroundColor(Color.rgb(59, 249, 59));
		} else {
			if (listKath.get(position) > EmfActivity.maxKath - 15) {
				holder.txtViewKath.setTextColor(Color.rgb(202, 199, 6));
				holder.txtViewKathB.setBackgroundColor(Color.rgb(202, 199, 6));
			} else {
				holder.txtViewKath.setTextColor(Color.WHITE);
				holder.txtViewKathB.setBackgroundColor(Color.WHITE);
			}				
		}
		
		// bar widths in pixels, scaled to a part of half the screen width
		Double widthEmf = EmfActivity.screenWidth / 2 * 0.65;
		// Width scales with (value - min + 1) / (max - min + 1), so the maximum fills widthEmf.
		// With widthEmf 351, min 80 and max 100, a value of 90 gives 351*11/21 = 183 px. If max
		// equals min, every bar fills widthEmf.
		Double emfW = widthEmf * ((double) listEmf.get(position) - EmfActivity.minEmfa + 1.0) / (EmfActivity.maxEmfa - EmfActivity.minEmfa + 1.0);
		holder.txtViewEmfB.setWidth(emfW.intValue());
		
		Double widthKath = EmfActivity.screenWidth / 2 * 0.65;
		// Unlike the listEmf bar, this width is a plain ratio to maxKath with no minimum offset.
		// With widthKath 351 and maxKath 20, a value of 5 gives 87.75, which intValue truncates to
		// 87 px.
		Double kathW = widthKath * ((double) listKath.get(position) / EmfActivity.maxKath);
		holder.txtViewKathB.setWidth(kathW.intValue());
		return rowView;
	}

	public static class ViewHolder {
		public TextView txtViewNum;
		public TextView txtViewEmf;	
		public TextView txtViewKath;	
		public TextView txtViewEmfB;	
		public TextView txtViewKathB;	
	}

}
