/*
 * Renders TodaysNewsModel rows with title, date, category and a network image fetched through the
 * shared Volley image loader. Rows are recycled through a ViewHolder kept as the view's tag, so
 * view lookups happen only on inflation.
 */
package com.zalvavo.news977.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalvavo.news977.R;
import com.zalvavo.news977.models.TodaysNewsModel;
import com.zalvavo.news977.utilities.VolleySingleton;

import java.util.List;

public class TodaysNewsListAdapter extends ArrayAdapter<TodaysNewsModel>{

    Context context;
    LayoutInflater inflater;

    /**
     * The list is handed to ArrayAdapter, which supplies the count and the getItem used by
     * getView.
     */
    public TodaysNewsListAdapter(Context context, List<TodaysNewsModel> newsLists) {
        super(context, R.layout.todays_news_list_item, newsLists);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView == null){
            // New rows use the recent_news_item layout, so the ids looked up below come from that
            // layout.
            convertView = inflater.inflate(R.layout.recent_news_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
            viewHolder.date = (TextView) convertView.findViewById(R.id.news_date);
            viewHolder.category = (TextView) convertView.findViewById(R.id.news_category);
            viewHolder.newsImage = (NetworkImageView) convertView.findViewById(R.id.recent_news_image);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();

        TodaysNewsModel newsModel = getItem(pos);
        viewHolder.title.setText(newsModel.getTitle());
        // The date string is shown as stored, with no parsing or relative formatting, unlike
        // NewsListAdapter.
        viewHolder.date.setText(newsModel.getDate());
        viewHolder.category.setText(newsModel.getCategory());
        // Replacing the URL on a recycled row points its image view at this row's picture.
        viewHolder.newsImage.setImageUrl(newsModel.getImageURL(), VolleySingleton.getInstance()
                .getImageLoader());

        return convertView;
    }

    class ViewHolder{
        TextView title;
        TextView date;
        TextView category;
        NetworkImageView newsImage;
    }

}
