/*
 * Shows a list of definition names in a popup and reports the user's choice. A ListView backed by
 * DefinitionAdapter tracks the selected name and highlights its row. Tapping a different row
 * updates the selection, closes the popup and passes the new name to the IDefinitionChanged
 * listener. setSelection moves the highlight without notifying the listener. The popup has a fixed
 * width and one row height per entry.
 */
package com.gallafen.playview.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallafen.playview.R;

import java.util.List;

/**
 * 选择分辨率窗口
 */
public class DefinitionWindow implements AdapterView.OnItemClickListener {
    public Context mContext;
    public ListView mList;
    public PopupWindow mPopup;
    public DefinitionAdapter mAdapter;
    public IDefinitionChanged mListener;

    /**
     * Receives the newly chosen name; it is called only when a tap actually changes the selection.
     */
    public interface IDefinitionChanged {
        void changedDefinition(String definitionName);
    }

    public DefinitionWindow(Context context, List<String> definitions, IDefinitionChanged l) {
        mContext = context;
        mListener = l;

        mList = new ListView(mContext);
        mList.setVerticalScrollBarEnabled(false);
        mList.setOnItemClickListener(this);

        mAdapter = new DefinitionAdapter(mContext, definitions);
        mList.setAdapter(mAdapter);

        int width = mContext.getResources().getDimensionPixelSize(R.dimen.fs_definition_list_width);

        // Sized to fit every entry without scrolling: three entries give three row heights.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.fs_definition_list_height) * definitions.size();
        mPopup = new PopupWindow(mList, width, height);
        // Being focusable and outside-touchable, with a background drawable, lets a touch outside
        // the popup dismiss it; the background is semi-transparent black.
        mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cc000000")));
        mPopup.setOutsideTouchable(true);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public int getHeight() {
        // Recomputed from the adapter count, so it matches the constructor's height only while the
        // list size is unchanged.
        return mContext.getResources().getDimensionPixelSize(R.dimen.fs_definition_list_height) * mAdapter.getCount();
    }

    public int getWidth() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.fs_definition_list_width);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already highlighted does nothing: no dismiss and no callback.
        if (mAdapter.getSelected() == position) return;

        mAdapter.setSelected(position);
        // The popup closes before the listener runs, so the listener sees isShowing() as false.
        mPopup.dismiss();
        // 分辨率发生切换,通知分辨率发生改变
        if (mListener != null) {
            mListener.changedDefinition(mAdapter.getSelectDefinition());
        }
    }

    /**
     * Accepts any string; a name not in the list highlights no row and makes getSelected return
     * -1.
     */
    public void setSelection(String definition) {
        mAdapter.setSelected(definition);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public static class ViewHolder {
        public TextView defNameView;
    }

    /**
     * Stores the selection by name, not index, so getSelected derives the index with indexOf and
     * duplicate names resolve to the first occurrence.
     */
    public class DefinitionAdapter extends BaseAdapter {
        public List<String> definitions;
        public String selectedDefinition;
        public LayoutInflater inflater;

        public DefinitionAdapter(Context ctx, List<String> definitions) {
            this.definitions = definitions;

            inflater = (LayoutInflater) ctx.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            );
        }

        @Override
        public int getCount() {
            return definitions == null ? 0 : definitions.size();
        }

        @Override
        public Object getItem(int position) {
            return definitions == null ? null : definitions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getSelectDefinition() {
            return selectedDefinition;
        }

        public int getSelected() {
            // Returns -1 when the name is null or empty, otherwise the first index of the name,
            // which is also -1 if the name is absent.
            return TextUtils.isEmpty(selectedDefinition) ? -1 : definitions.indexOf(selectedDefinition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View outView = convertView;
            // Rows are recycled: a fresh row is inflated only when convertView is null, and the
            // ViewHolder in its tag saves the findViewById lookup.
            if (outView == null) {
                holder = new ViewHolder();
                outView = inflater.inflate(R.layout.view_player_defin_list_item, null);
                holder.defNameView = (TextView) outView.findViewById(R.id.player_defin_name_text);
                outView.setTag(holder);
            } else {
                // view已经被创建,直接取出并绑定数据
                holder = (ViewHolder) outView.getTag();
            }
            TextView nameText = holder.defNameView;
            nameText.setText(definitions.get(position));
            boolean selected = false;
            // Compares names, so every row whose text equals the selected name gets the highlight
            // colour.
            if (selectedDefinition != null && selectedDefinition.equals(definitions.get(position))) {
                selected = true;
            }
            if (selected) {
                nameText.setTextColor(Color.parseColor("#f76300"));
            } else {
                nameText.setTextColor(Color.WHITE);
            }
            return outView;
        }

        public void setSelected(String definition) {
            selectedDefinition = definition;
            // notifyDataSetChanged redraws the rows so the highlight moves.
            notifyDataSetChanged();
        }

        public void setSelected(int index) {
            // Ignores out-of-range indexes, leaving the selection and the list unchanged.
            if (index >= 0 && index <= definitions.size() - 1) {
                selectedDefinition = definitions.get(index);
                notifyDataSetChanged();
            }
        }
    }
}
