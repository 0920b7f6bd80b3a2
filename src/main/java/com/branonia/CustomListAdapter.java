/*
 * Builds the rows of a drawer-style list. Position 0 inflates a header showing the profile image,
 * name and class, and every other position inflates an item row with the icon and label found at
 * that same index of imgid and itemname.
 */
package com.branonia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAdapter extends ArrayAdapter<String>{

	private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;
    private final String name;
    private final int profileImage;
    private final String  sclass;
    /**
     * Shared field that holds the most recently built row, replaced on each getView call.
     */
    View rowView;
    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid,int profileImage,String name,String sclass) {
        super(context, R.layout.listview_item_row, itemname);
        
        this.context=context;
        this.itemname=itemname;
        this.imgid=imgid;
        this.profileImage= profileImage;
        this.name=name;
        this.sclass = sclass;
    }

    /**
     * A new row is inflated on every call without reusing view. imgid must be at least as long as
     * itemname, because each item row reads the icon at the same index. itemname[0] still counts
     * as a row, but its text is never shown because that position is the header.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        
        if(position == 0)
        {
         rowView=inflater.inflate(R.layout.drawer_header, null,true);
         ImageView imageViewphoto = (ImageView) rowView.findViewById(R.id.profile_icon);
         TextView nameTextView = (TextView) rowView.findViewById(R.id.name_text);
         TextView classTextView = (TextView) rowView.findViewById(R.id.class_text);
         imageViewphoto.setImageResource(profileImage);
         nameTextView.setText(name);
         classTextView.setText(sclass);
        }
        else
        {
            rowView=inflater.inflate(R.layout.listview_item_row, null,true);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
            TextView extratxt = (TextView) rowView.findViewById(R.id.textViewName);
            imageView.setImageResource(imgid[position]);
            extratxt.setText(itemname[position]);
        }


        return rowView;
    };
}
