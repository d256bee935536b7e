/*
 * Shows a dialog whose grid lists color swatches, and hands the tapped color's hex string to a
 * caller-supplied callback. The isChooseText flag picks both the palette and which of the two
 * callback methods gets the color. When onCreate builds the adapter, it fills the dialog's
 * colorList, which both the adapter and the click listener read by grid position, so positions and
 * list indexes must stay aligned.
 */
package com.my.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.my.myapplication.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog extends Dialog {
    /**
     * Receives the chosen color as a "#RRGGBB" string, as accepted by Color.parseColor.
     */
    public interface OnColorSelectInterface  {
        public void setInputTextColor(String color);
        public void setBackgroundTextColor(String color);
    }

    class ColorPickerAdapter extends BaseAdapter {
        private Context context;
        int colorGridColumnWidth;

        public ColorPickerAdapter(Context context) {
            this.context = context;
            // Each square cell is an eighth of the width passed in, truncated; for a width of 1000
            // it is 125 px.
            colorGridColumnWidth = (int) (previewWidth / 8);

            // The text palette has 9 rows of 6 (54 colors) and the background palette 2 rows of 6
            // (12). The rows are flattened in order, so grid position 7 is the second color of the
            // second row.
            if (isChooseText) {
                String[][] colors = {
                        {
                                "#FF0000", "#AC2B16", "#CC3A21", "#E66550", "#EFA093", "#F6C5BE"
                        },
                        {
                                "#FFA500", "#CF8933", "#EAA041", "#FFBC6B", "#FFD6A2", "#FFE6C7"
                        },
                        {
                                "#FFFF00", "#D5AE49", "#F2C960", "#FCDA83", "#FCE8B3", "#FEF1D1"
                        },
                        {
                                "#008000", "#0B804B", "#149E60", "#44B984", "#89D3B2", "#B9E4D0"
                        },
                        {
                                "#0000FF", "#285BAC", "#3C78D8", "#6D9EEB", "#A4C2F4", "#C9DAF8"
                        },
                        {
                                "#41236D", "#653E9B", "#8E63CE", "#B694E8", "#D0BCF1", "#E4D7F5"
                        },
                        {
                                "#83334C", "#B65775", "#E07798", "#F7A7C0", "#FBC8D9", "#FCDEE8"
                        },
                        {
                                "#00FF00", "#00FFFF", "#FF1493", "#BA55D3", "#CCCCCC", "#FFFFFF"
                        },
                        {
                                "#A0522D", "#000080", "#ADFF2F", "#595959", "#797979", "#000000"
                        } };

                // Replaces the dialog's list each time an adapter is built.
                colorList = new ArrayList<>();

                for (int i = 0; i < colors.length; i++)
                    for (String cl : colors[i])
                        colorList.add(cl);

            } else {
                String[][] colors = {
                        {
                                "#350000", "#352d00", "#313500", "#003504", "#002e35", "#3e013f"
                        },
                        {
                                "#000000", "#292929", "#393939", "#797979", "#CCCCCC", "#FFFFFF"
                        } };

                colorList = new ArrayList<>();

                for (int i = 0; i < colors.length; i++)
                    for (String cl : colors[i])
                        colorList.add(cl);
            }
        }

        @Override
        public int getCount() {
            return colorList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listener looks colors up by position, so item and id are not used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;

            // Only new views get the fixed square size, while recycled ones keep theirs and are
            // just recolored.
            if (convertView == null) {

                // if it's not recycled, initialize some attributes
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));

            } else {
                imageView = (ImageView) convertView;
            }

            String colorText = colorList.get(position);
            imageView.setBackgroundColor(Color.parseColor(colorText));
            // The view id is the position.
            imageView.setId(position);

            return imageView;
        }
    }

    private float previewWidth;

    Context context;

    OnColorSelectInterface colorSelectInterface;

    private List<String> colorList;

    boolean isChooseText;

    /**
     * previewWidth only sizes the grid cells; the callback must be non-null, since a tap calls it
     * without a check.
     */
    public ColorPickerDialog(Context context, boolean isChooseText, OnColorSelectInterface onColorSelectInterface, float previewWidth) {
        super(context);
        this.context = context;
        this.isChooseText = isChooseText;
        this.colorSelectInterface = onColorSelectInterface;
        this.previewWidth = previewWidth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker);
        GridView gridViewColors = findViewById(R.id.gridViewColors);
        gridViewColors.setAdapter(new ColorPickerAdapter(getContext()));
        gridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Dismissing right after delivery means one dialog yields at most one color per
                // tap.
                if (isChooseText) colorSelectInterface.setInputTextColor(colorList.get(position));
                else colorSelectInterface.setBackgroundTextColor(colorList.get(position));
                dismiss();
            }
        });
    }
}
