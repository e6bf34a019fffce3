package com.dorrato.chine.spect.clenar.auntivurs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter over package-name strings. An entry may carry a ":" suffix, and only the part
 * before the first colon is used for the label and icon lookup. For example, "com.a.b:2" looks
 * up "com.a.b".
 */
public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<String> packageNames;
    private ApplicationInfo appInfo;
    private PackageManager packageManager;
    
    public AppGridAdapter(Context context, ArrayList<String> packageNames) {
        this.context = context;
        this.packageNames = packageNames;
        packageManager = context.getPackageManager();
    }

    public int getCount() {
        return packageNames.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a grid cell for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox;
        TextView textView;
        ImageView imageView;
        View grid;
        
        // Shown when no ApplicationInfo is available for the label.
        String label = "(unknown)";

        appInfo = null;
        try {
        	appInfo = packageManager.getApplicationInfo(packageNames.get(position).split(":")[0], 0);
        } 
        catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        if (appInfo != null) {
        	label = (String) packageManager.getApplicationLabel(appInfo);
        }
        
        LayoutInflater inflater = (LayoutInflater)
        		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // A new cell is inflated only when there is no convertView to recycle. Label and icon are
        // set on either.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.grid_view, null);
        } 
        else {
            grid = convertView;
        }
        
        checkBox = (CheckBox)grid.findViewById(R.id.check);
        textView = (TextView)grid.findViewById(R.id.textview);
        imageView = (ImageView)grid.findViewById(R.id.image);
        
        textView.setText(label);
        try {
			// If the package is not found, the image shows the launcher icon.
			imageView.setImageDrawable(packageManager.getApplicationIcon(packageNames.get(position).split(":")[0]));
		} 
        catch (PackageManager.NameNotFoundException e) {
			imageView.setImageResource(R.mipmap.ic_launcher);
			e.printStackTrace();
		}
        return grid;
    }
}
