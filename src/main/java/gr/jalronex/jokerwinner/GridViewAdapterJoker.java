/*
 * Feeds a grid with one row per label. Each row shows a listEmf value, a listKath value followed
 * by the listPrevKath value in parentheses, and a listMaxKath value. The five parallel lists are
 * read at the same position, and getCount uses listNum, so the others must be at least as long.
 * listEmf and listKath cells are coloured by where the value stands in its whole list: green for
 * the highest, red for the lowest and black otherwise.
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

public class GridViewAdapterJoker extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> listNum;
    private ArrayList<Integer> listEmf;
    private ArrayList<Integer> listKath;
    private ArrayList<Integer> listMaxKath;
    private ArrayList<Integer> listPrevKath;
    /**
     * These hold the extremes of listEmf and listKath. getView overwrites them on every call, so
     * they carry no state between rows.
     */
    private Integer maxEmf;
    private Integer maxKath;
    private Integer minEmf;
    private Integer minKath;

    public GridViewAdapterJoker(Activity activity, ArrayList<String> listNum, ArrayList<Integer> listEmf, ArrayList<Integer> listKath, ArrayList<Integer> listMaxKath, ArrayList<Integer> listPrevKath) {
        this.listNum = listNum;
        this.listEmf = listEmf;
        this.listKath = listKath;
        this.listMaxKath = listMaxKath;
        this.activity = activity;
        this.listPrevKath = listPrevKath;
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
            row = inflater.inflate(R.layout.gridview_row_joker, null);

            holder.txtViewNum = row.findViewById(R.id.txtVNum);
            holder.txtViewEmf = row.findViewById(R.id.txtVEmf);
            holder.txtViewKath = row.findViewById(R.id.txtVKath);
            holder.txtViewMaxKath = row.findViewById(R.id.txtVMaxKath);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        //Set Data
        holder.txtViewNum.setText(String.valueOf(listNum.get(position)));
        holder.txtViewEmf.setText(String.valueOf(listEmf.get(position)));
        // With a listKath value of 12 and a listPrevKath value of 30, the cell reads "12 (30)".
        holder.txtViewKath.setText(String.valueOf(listKath.get(position)) + " (" + String.valueOf(listPrevKath.get(position)) + ")");
        holder.txtViewMaxKath.setText(String.valueOf(listMaxKath.get(position)));

        // The extremes are recomputed over both whole lists for each row drawn. Collections.max
        // and min throw NoSuchElementException on an empty list.
        maxEmf = Collections.max(listEmf);
        maxKath = Collections.max(listKath);
        minEmf = Collections.min(listEmf);
        minKath = Collections.min(listKath);

        // equals compares Integer values. The maximum is tested first, so when every value is
        // equal, all cells show green and none show red.
        if (listEmf.get(position).equals(maxEmf)) {
            holder.txtViewEmf.setTextColor(Color.rgb(59, 249, 59));
        } else if (listEmf.get(position).equals(minEmf)) {
            holder.txtViewEmf.setTextColor(Color.RED);
        } else {
            holder.txtViewEmf.setTextColor(Color.BLACK);
        }

        // Same rule for listKath. The listMaxKath cell is never coloured, so its text keeps the
        // layout's colour.
        if (listKath.get(position).equals(maxKath)) {
            holder.txtViewKath.setTextColor(Color.rgb(59, 249, 59));
        } else if (listKath.get(position).equals(minKath)) {
            holder.txtViewKath.setTextColor(Color.RED);
        } else {
            holder.txtViewKath.setTextColor(Color.BLACK);
        }

        //End Set Data
        return row;
    }

    /**
     * Caches the four child views of one row, stored in the row's tag.
     */
    public static class ViewHolder {
        public TextView txtViewNum;
        public TextView txtViewEmf;
        public TextView txtViewKath;
        public TextView txtViewMaxKath;
    }
}
