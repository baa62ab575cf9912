/*
 * Feeds a three-column grid from three parallel string lists, with one row per position. getCount
 * comes from the first list, so the other two must be at least as long. Rows are recycled through
 * a ViewHolder kept in each row's tag. A second or third cell whose text equals that column's
 * fixed header label is drawn bold.
 */
package gr.jalronex.jokerwinner;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GridViewAdapterJokerMMMZ extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> listMMMZCell1;
    private ArrayList<String> listMMMZCell2;
    private ArrayList<String> listMMMZCell3;

    public GridViewAdapterJokerMMMZ(Activity activity, ArrayList<String> listMMMZCell1, ArrayList<String> listMMMZCell2, ArrayList<String> listMMMZCell3) {
        this.listMMMZCell1 = listMMMZCell1;
        this.listMMMZCell2 = listMMMZCell2;
        this.listMMMZCell3 = listMMMZCell3;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The first list alone sets the row count.
        return listMMMZCell1.size();
    }

    @Override
    public String getItem(int position) {
        return listMMMZCell1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (row == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters declared on the row
            // layout's root element.
            row = inflater.inflate(R.layout.gridview_joker_monozygo, null);

            holder.txtVCell1 = row.findViewById(R.id.txtVCell1);
            holder.txtVCell2 = row.findViewById(R.id.txtVCell2);
            holder.txtVCell3 = row.findViewById(R.id.txtVCell3);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        //Set Data
        holder.txtVCell1.setText(String.valueOf(listMMMZCell1.get(position)));
        holder.txtVCell2.setText(String.valueOf(listMMMZCell2.get(position)));
        holder.txtVCell3.setText(String.valueOf(listMMMZCell3.get(position)));

        // Header cells are shown in bold and the others normal, since a recycled row may have
        // been a header
        if (listMMMZCell2.get(position).equals("ΕΜΦΑΝΙΣΕΙΣ")) {
            holder.txtVCell2.setTypeface(null, Typeface.BOLD);
        } else {
            holder.txtVCell2.setTypeface(null, Typeface.NORMAL);
        }

        // Each column is checked against its own header label, so a row can have one bold cell and
        // one plain cell.
        if (listMMMZCell3.get(position).equals("ΚΑΘΥΣΤΕΡΗΣΕΙΣ")) {
            holder.txtVCell3.setTypeface(null, Typeface.BOLD);
        } else {
            holder.txtVCell3.setTypeface(null, Typeface.NORMAL);
        }

        //End Set Data
        return row;
    }

    /**
     * Caches the three cell views of one row, so they are looked up only when the row is inflated.
     */
    public static class ViewHolder {
        public TextView txtVCell1;
        public TextView txtVCell2;
        public TextView txtVCell3;
    }
}
