/*
 * Binds a list of HourListModel entries to item_hourly rows in a RecyclerView. Each row shows the
 * hour's time text, its Celsius text with " °C" appended, and an icon that Picasso fetches from
 * the condition URL. The list and the listener are kept as given and are not copied, so a change
 * to the list appears only after the caller notifies the adapter.
 */
package weather.forecast.appcomapany.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import weather.forecast.appcomapany.Model.HourListModel;
import weather.forecast.appcomapany.OnItemClickListener.OnItemClickListener;
import weather.forecast.appcomapany.R;

/**
 * Shows the hours of one forecast day: time, condition icon and temperature. A tap on an hour is
 * handed to the listener with its position.
 */
public class HourlyListAdapter extends RecyclerView.Adapter<HourlyListAdapter.ViewHolder> {

    private final Context context;
    private final List<HourListModel> hourList;
    private final OnItemClickListener listener;

    public HourlyListAdapter(Context context, List<HourListModel> hourList, OnItemClickListener listener) {
        this.context = context;
        this.hourList = hourList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hourly, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HourListModel hour = hourList.get(position);
        holder.tvTime.setText(hour.getTime());
        holder.tvTemp.setText(hour.getTempC() + " °C");
        // Condition URLs come without a scheme, for example "//localhost/night.png" in the tests,
        // so "https:" is put in front to make them loadable.
        Picasso.get().load("https:" + hour.getConditionUrl()).into(holder.ivIcon);
        // The position is read when the tap happens, not when the row is bound, so the listener
        // gets the row's current place even after items have moved.
        holder.itemView.setOnClickListener(view -> listener.OnClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return hourList.size();
    }

    /**
     * Looks up the three views once per row, so binding does not search the row's hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime, tvTemp;
        final ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTemp = itemView.findViewById(R.id.tvTemp);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
