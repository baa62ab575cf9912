/*
 * Binds parallel string lists to grid rows, one row per position, by inflating gridview_row_klir
 * and caching its seven TextViews in a ViewHolder stored as the row's tag. The constructor keeps
 * the caller's lists, and getView reads each of them at the same position, so every list must be
 * at least as long as listKlirDate, whose size sets the row count. Three columns are shown as a
 * parsed count and its complement to 5 rather than as stored.
 */
package gr.jalronex.jokerwinner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GridViewAdapterKlir extends BaseAdapter {
	private ArrayList<String> listKlirAA, listKlirDate, listKlirNums, 
	listMikra, listMona, listEso, listAthroisma;
	private Activity activity;
	/**
	 * Scratch value for the three count columns. It is overwritten before each use inside getView.
	 */
	private Integer tmpCount;

	public GridViewAdapterKlir(Activity activity, ArrayList<String> listKlirAA,
			ArrayList<String> listKlirDate, ArrayList<String> listKlirNums,
			ArrayList<String> listMikra, ArrayList<String> listMona,
			ArrayList<String> listEso, ArrayList<String> listAthroisma) {
		super();
		this.listKlirAA = listKlirAA;
		this.listKlirDate = listKlirDate;
		this.listKlirNums = listKlirNums;
		this.listMikra = listMikra;
		this.listMona = listMona;
		this.listEso = listEso;
		this.listAthroisma = listAthroisma;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listKlirDate.size(); 
	}

	@Override
	public Integer getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		LayoutInflater inflater = activity.getLayoutInflater();

		// Only a new row is inflated and looked up. A recycled convertView already carries its
		// ViewHolder tag, and every field is rewritten below, so no stale text survives.
		if(convertView==null){
			ViewHolder viewHolder = new ViewHolder();
			rowView = inflater.inflate(R.layout.gridview_row_klir, null);
			viewHolder.txtVKlirAA = rowView.findViewById(R.id.txtVKlirΑΑ);
			viewHolder.txtVKlirDate = rowView.findViewById(R.id.txtVKlirDate);
			viewHolder.txtVKlirNumbers = rowView.findViewById(R.id.txtVKlirNumbers);
			viewHolder.txtVKlirMikra = rowView.findViewById(R.id.txtVKlirMikra);
			viewHolder.txtVKlirMona = rowView.findViewById(R.id.txtVKlirMona);
			viewHolder.txtVKlirEso = rowView.findViewById(R.id.txtVKlirEso);
			viewHolder.txtVKlirAthroisma = rowView.findViewById(R.id.txtVKlirAthroisma);
	
			rowView.setTag(viewHolder);
		}
		
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.txtVKlirAA.setText(String.valueOf(listKlirAA.get(position)));
		holder.txtVKlirDate.setText(String.valueOf(listKlirDate.get(position)));
		holder.txtVKlirNumbers.setText(String.valueOf(listKlirNums.get(position)));
		
		// mikra
		tmpCount = Integer.parseInt(listMikra.get(position).replaceAll("[\\D]", ""));
		// The parse above keeps only digits, so "x3" becomes 3 and the cell shows "3-2". Separate
		// digit groups merge, so "1 of 2" becomes 12. A string with no digits leaves "", and
		// parseInt throws NumberFormatException. The same holds for the next two columns.
		holder.txtVKlirMikra.setText(tmpCount + "-" + String.valueOf(5 - tmpCount));
		
		// mona
		tmpCount = Integer.parseInt(listMona.get(position).replaceAll("[\\D]", ""));
		holder.txtVKlirMona.setText(tmpCount + "-" + String.valueOf(5 - tmpCount));
		
		// eso
		tmpCount = Integer.parseInt(listEso.get(position).replaceAll("[\\D]", ""));
		holder.txtVKlirEso.setText(tmpCount + "-" + String.valueOf(5 - tmpCount));
		
		holder.txtVKlirAthroisma.setText(String.valueOf(listAthroisma.get(position)));
		
		return rowView;
	}

	public static class ViewHolder {
		public TextView txtVKlirAA;
		public TextView txtVKlirDate;
		public TextView txtVKlirNumbers;
		public TextView txtVKlirMikra;
		public TextView txtVKlirMona;
		public TextView txtVKlirEso;
		public TextView txtVKlirAthroisma;
	}

}
