/*
 * Feeds the differences grid with one row per difference. Each row shows the label, the occurrence
 * count and the gap count, each count with a coloured bar. Three parallel lists are read at the
 * same position, so they must be equally long, and getCount uses the label list. Colours and bar
 * widths depend on the static extremes and screen width that EurosStilisActivity sets before it
 * creates this adapter.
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

public class GridViewAdapterEuros extends BaseAdapter {
    private Activity activity;
    private ArrayList<Integer> listNum;
    private ArrayList<Integer> listEmf;
    private ArrayList<Integer> listKath;


    public GridViewAdapterEuros(Activity activity, ArrayList<Integer> listNum, ArrayList<Integer> listEmf, ArrayList<Integer> listKath) {
        this.listNum = listNum;
        this.listEmf = listEmf;
        this.listKath = listKath;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listNum.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the occurrence count at the position, not the difference label.
        return listEmf.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row keeps its ViewHolder in the tag, so the child lookups happen only when a
        // row is first inflated.
        if (row == null) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.gridview_row_euros, null);

            holder.txtViewNum = row.findViewById(R.id.txtVNum);
            holder.txtViewEmf = row.findViewById(R.id.txtVEmf);
            holder.txtViewKath = row.findViewById(R.id.txtVKath);
            holder.txtViewEmfB = row.findViewById(R.id.txtVEmfB);
            holder.txtViewKathB = row.findViewById(R.id.txtVKathB);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        //Set Data

        holder.txtViewNum.setText(String.valueOf(listNum.get(position)));

        holder.txtViewEmf.setText(String.valueOf(listEmf.get(position)));
        // intValue makes this a value comparison rather than an Integer reference check. Green
        // marks the highest count and yellow any count above max - 15, so with max 40 that is 26
        // to 39; the rest are white. Every branch sets both colours, so a recycled row never keeps
        // an old one.
        if (listEmf.get(position).intValue() == EurosStilisActivity.maxEmfa.intValue()) {
            holder.txtViewEmf.setTextColor(Color.rgb(59, 249, 59));
            holder.txtViewEmfB.setBackgroundColor(Color.rgb(59, 249, 59));
        } else if (listEmf.get(position) > EurosStilisActivity.maxEmfa - 15) {
            holder.txtViewEmf.setTextColor(Color.rgb(202, 199, 6));
            holder.txtViewEmfB.setBackgroundColor(Color.rgb(202, 199, 6));
        } else {
            holder.txtViewEmf.setTextColor(Color.WHITE);
            holder.txtViewEmfB.setBackgroundColor(Color.WHITE);
        }

        holder.txtViewKath.setText(String.valueOf(listKath.get(position)));
        // Same scheme for gaps, with a wider yellow band: with maxKath 300, gaps from 151 to 299
        // are yellow.
        if (listKath.get(position).intValue() == EurosStilisActivity.maxKath.intValue()) {
            holder.txtViewKath.setTextColor(Color.rgb(59, 249, 59));
            holder.txtViewKathB.setBackgroundColor(Color.rgb(59, 249, 59));
        } else if (listKath.get(position) > EurosStilisActivity.maxKath - 150) {
            holder.txtViewKath.setTextColor(Color.rgb(202, 199, 6));
            holder.txtViewKathB.setBackgroundColor(Color.rgb(202, 199, 6));
        } else {
            holder.txtViewKath.setTextColor(Color.WHITE);
            holder.txtViewKathB.setBackgroundColor(Color.WHITE);
        }

        // Half the screen width (integer division) scaled down for the bars
        Double ScreenDim = EurosStilisActivity.screenWidth / 2 * 0.55;
        // The width scales (count - min + 1) over (max - min + 1). With min 10, max 40 and
        // ScreenDim 297, the top count gets 297 px and the lowest gets 9 px.
        Double ScreenBar = ScreenDim * ((double) listEmf.get(position) - EurosStilisActivity.minEmfa + 1) / (EurosStilisActivity.maxEmfa - EurosStilisActivity.minEmfa + 1);
        holder.txtViewEmfB.setWidth(ScreenBar.intValue());

        // Gap bars scale from zero: with ScreenDim 297, maxKath 300 and a gap of 150, the bar gets
        // 148 px. If every gap is 0, 0.0 / 0 is NaN and intValue turns it into a width of 0.
        ScreenBar = ScreenDim * ((double) listKath.get(position) / EurosStilisActivity.maxKath);
        holder.txtViewKathB.setWidth(ScreenBar.intValue());

        //End Set Data

        return row;
    }

    /**
     * Holds the five child views of one inflated row, so getView can reach them through the row's
     * tag.
     */
    public static class ViewHolder {
        public TextView txtViewNum;
        public TextView txtViewEmf;
        public TextView txtViewEmfB;
        public TextView txtViewKath;
        public TextView txtViewKathB;

    }
}
