/*
 * Builds single-choice list dialogs that all use one custom layout: each show method creates an
 * AlertDialog, shows it, swaps in the select_dialog layout, fills its title and list, and sizes
 * the window from dimension resources. Rows come from SelectAdapter, an inner class that reads
 * this helper's enabled and textColor fields, so those two fields decide how every list built by
 * this helper is coloured. Tapping a row passes its index and text to the listener and then closes
 * the dialog. The NoCancel variants clear enabled, and the list variant also changes textColor, on
 * the helper itself, so later dialogs from the same helper keep those settings.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvofen.horoscope.MainApplication;
import com.galvofen.horoscope.R;

import java.util.ArrayList;

public class SelectDialogHelper {
    
    /**
     * When true, the last row is drawn in the highlight colour; the NoCancel methods set it to
     * false and nothing here sets it back.
     */
    public boolean enabled = true;
    /**
     * Colour for ordinary rows, read from resources when the helper is constructed, so the
     * application instance must already exist then.
     */
    public int textColor = MainApplication.getInstance().getResources().getColor(R.color.text_defalt_color);

    /**
     * Receives the tapped row's position and its text.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, String value);
    }

    /**
     * Copies the array into a list for the adapter; an empty array gives a dialog with no rows.
     * Touching outside the dialog does not close it.
     */
    public AlertDialog showArrayDialog(final Context context, String title, String[] items,
            final OnItemSelectedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // show() comes first because AlertDialog installs its own layout when it is shown; a
        // content view set before that would be replaced.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(
                androidx.media.R.id.title);
        ListView listView = (ListView) dialog.getWindow().findViewById(R.id.list);
        tvTitle.setText(title);
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        listView.setAdapter(new SelectAdapter(list, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must not be null here, unlike in showListDialog; it is called
                // before dismiss, so it runs while the dialog is still open.
                listener.onItemSelected(position, list.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // getDimension returns pixels as a float, which is truncated to int when stored in the
        // layout params.
        params.width = (int) (context.getResources().getDimension(R.dimen.select_dialog_width));
        params.height = (int) (context.getResources().getDimension(R.dimen.select_dialog_height));
        // The changed attributes are written back with setAttributes so that the new size takes
        // effect.
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Uses the caller's list directly, and is the only variant that accepts a null listener and
     * leaves touch-outside cancelling at the dialog's default.
     */
    public AlertDialog showListDialog(Context context, String title, ArrayList<String> list,
            final OnItemSelectedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(
                androidx.media.R.id.title);
        ListView listView = (ListView) dialog.getWindow().findViewById(R.id.list);
        tvTitle.setText(title);
        listView.setAdapter(new SelectAdapter(list, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position, list.get(position));
                }
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDimension(R.dimen.select_dialog_width));
        params.height = (int) (context.getResources().getDimension(R.dimen.select_dialog_height));
        dialog.getWindow().setAttributes(params);

        return dialog;
    }

    /**
     * Turns off last-row highlighting and gives every row the highlight colour instead, then shows
     * the list with a 12sp title; both field changes persist for later dialogs from this helper.
     */
    public AlertDialog showListDialogNoCancel(Context context, String title,
            final ArrayList<String> list, final OnItemSelectedListener listener) {
    	enabled = false;
    	this.textColor = MainApplication.redTextColor;
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(
                androidx.media.R.id.title);
        ListView listView = (ListView) dialog.getWindow().findViewById(R.id.list);
        tvTitle.setText(title);
        // setTextSize without a unit takes scaled pixels, so 12 means 12sp.
        tvTitle.setTextSize(12); 
        listView.setAdapter(new SelectAdapter(list, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, list.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDimension(R.dimen.select_dialog_width));
        params.height = (int) (context.getResources().getDimension(R.dimen.select_dialog_height));
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Loads the string-array resource with this id and shows it like showArrayDialog; an unknown
     * id makes getStringArray throw.
     */
    public AlertDialog showResourceDialog(Context context, String title, int resourceId,
            final OnItemSelectedListener listener) {
        String[] array = context.getResources().getStringArray(resourceId);
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(
                androidx.media.R.id.title);
        ListView listView = (ListView) dialog.getWindow().findViewById(R.id.list);
        tvTitle.setText(title);
        listView.setAdapter(new SelectAdapter(list, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, list.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDimension(R.dimen.select_dialog_width));
        params.height = (int) (context.getResources().getDimension(R.dimen.select_dialog_height));
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
    
    /**
     * Same as showResourceDialog, but clears enabled first so that no row is highlighted;
     * textColor is left unchanged.
     */
    public AlertDialog showResourceDialogNoCancel(Context context, String title, int resourceId,
            final OnItemSelectedListener listener) {
    	enabled = false;
        String[] array = context.getResources().getStringArray(resourceId);
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.show();
        dialog.getWindow().setContentView(R.layout.select_dialog);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(
                androidx.media.R.id.title);
        ListView listView = (ListView) dialog.getWindow().findViewById(R.id.list);
        tvTitle.setText(title);
        listView.setAdapter(new SelectAdapter(list, context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position, list.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDimension(R.dimen.select_dialog_width));
        params.height = (int) (context.getResources().getDimension(R.dimen.select_dialog_height));
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Row adapter over a list of strings; it reads the outer helper's enabled and textColor each
     * time a row is bound, so changes to them affect rows drawn afterwards.
     */
    public class SelectAdapter extends BaseAdapter {

        public ArrayList<String> items = null;
        public Context context = null;
        public LayoutInflater inflater = null;

        public SelectAdapter(ArrayList<String> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and its colour is
            // set again on every bind so that a recycled last row does not keep the highlight.
            if (null == convertView) {
            	convertView = inflater.inflate(R.layout.com_textview, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(items.get(position));
            
            // 最后一项使用高亮颜色
            if(position == getCount()-1 && enabled){
            	textView.setTextColor(MainApplication.redTextColor);
            }else{
            	textView.setTextColor(textColor);
            }
            return convertView;
        }

    }
}
