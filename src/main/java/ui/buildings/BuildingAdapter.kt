/*
 * Binds a list of buildings into RecyclerView rows. Each row shows floor, device and offline
 * counts, followed by either a status image or a pie chart with a grid of zones. The owner
 * replaces the whole list through updateData, which also sets the sorting mode and sensor type
 * that decide how the headline value is formatted. setSettings supplies the unit settings, which
 * are used only in sensor sorting. A tap on a row reaches onItemClick through the holder, and the
 * lambda turns the position into the Building at that index.
 */
package ui.buildings

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBuildingBinding
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.ui.adapters.ZoneAdapter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.uhooair.R
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import ui.main.MainViewModel

class BuildingAdapter(
    private val dataList: MutableList<Building>,
    private var sorting: MainViewModel.Sorting,
    private var sensorType: SensorType? = null,
    private val onItemClick: ((Building) -> Unit)
) :
    RecyclerView.Adapter<BuildingAdapter.BuildingViewHolder>() {

    /**
     * Read on each bind. setSettings triggers no redraw, so rows already on screen keep their old
     * text until they are bound again.
     */
    private var settings: UserSettings? = null


    fun setSettings(settings: UserSettings?) {
        this.settings = settings
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildingViewHolder {
        val binding = ItemBuildingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder knows only positions, and this lambda maps a position to the current dataList
        // entry, so a click after updateData resolves against the new list.
        return BuildingViewHolder(binding) { position ->
            onItemClick(dataList[position])
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    fun getItems() = dataList

    override fun onBindViewHolder(holder: BuildingViewHolder, position: Int) {
        bindBuilding(holder, position)
    }

    fun updateData(
        list: List<Building>,
        sorting: MainViewModel.Sorting,
        sensorType: SensorType?
    ) {
        // Clearing and refilling the same list keeps the reference from getItems valid, and
        // notifyDataSetChanged then rebinds every row with the new sorting and sensor type.
        this.dataList.clear()
        dataList.addAll(list)
        this.sorting = sorting
        this.sensorType = sensorType
        notifyDataSetChanged()
    }

    class BuildingViewHolder(
        val viewBinding: ItemBuildingBinding,
        onItemClicked: ((Int) -> Unit)
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.root.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION when the holder is not bound to an adapter
                // position, for example during removal, and such clicks are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked.invoke(position)
            }
        }
    }

    /**
     * Adds one slice per zone, sized by the zone's value and coloured by its chartColor resource.
     * Because percent values are on, the chart turns values into shares; for example, zone values
     * 2 and 6 give slices of 25% and 75%. Labels, legend and value text are all off, which leaves
     * a ring with a white hole of 71 percent of the radius.
     */
    private fun setupPieChart(context: Context, chart: PieChart, roomModel: Building) {
        chart.setUsePercentValues(true)
        chart.description.setEnabled(false)
        chart.legend.setEnabled(false)
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.WHITE)
        chart.setHoleRadius(71f)
        chart.setDrawCenterText(true)
        val entries: ArrayList<PieEntry> = ArrayList()
        val colors = ArrayList<Int>()
        for (i in roomModel.zones) {
            entries.add(PieEntry(i.value.toFloat()))
            colors.add(ContextCompat.getColor(context, i.chartColor))
        }
        val dataSet = PieDataSet(entries, null)
        dataSet.setDrawValues(false)
        dataSet.setColors(colors)
        val pieData = PieData(dataSet)
        pieData.setDrawValues(false)

        chart.setData(pieData)
        chart.highlightValues(null)
        chart.invalidate()
    }

    /**
     * Picks one of three layouts. When all devices are offline, the row shows the offline image,
     * or the no-data image if pieChartValue is NaN. When pieChartValue is NaN otherwise, the row
     * shows the no-data image. Any other value, including null, shows the zone grid and the pie
     * chart.
     */
    fun bindBuilding(holder: BuildingViewHolder, position: Int) {
        val item = dataList[position]
        holder.viewBinding.building = item
        val context = holder.viewBinding.root.context
        holder.viewBinding.apply {
            // Counts above 1 take the plural string, while 0 and 1 take the singular string; the
            // offline count has a single form.
            val floorsString =
                "${item.floorCount} " + if (item.floorCount > 1) context.getString(R.string.floors) else context.getString(
                    R.string.floor
                )
            val devicesString =
                "${item.allDevicesCount} " + if (item.allDevicesCount > 1) context.getString(R.string.devices) else context.getString(
                    R.string.device
                )
            val offlineDevicesString =
                "${item.offlineDevicesCount} " + context.getString(R.string.offline)
            textLevel.setText("$floorsString \u00b7 $devicesString \u00b7 $offlineDevicesString")
            if (item.allOffline) {
                recyclerValues.makeGone()
                // The pie layout is made invisible rather than gone, so it keeps its space while
                // the status image is shown.
                layoutPie.makeInvisible()
                imgStatus.makeVisible()
                imgStatus.setImageResource(R.drawable.ic_offline_building)
                if (item.pieChartValue?.isNaN() == true) imgStatus.setImageResource(R.drawable.ic_no_data_building)
            } else {
                if (item.pieChartValue?.isNaN() == true) {
                    recyclerValues.makeGone()
                    layoutPie.makeInvisible()
                    imgStatus.makeVisible()
                    imgStatus.setImageResource(R.drawable.ic_no_data_building)
                } else {
                    recyclerValues.makeVisible()
                    layoutPie.makeVisible()
                    imgStatus.makeGone()
                    // The unit label starts hidden on every bind, and only the sensor-sorting
                    // branch below can show it again, so recycled rows never keep an old unit.
                    txtUnit.makeGone()
                    // One zone gets one column and three zones get three columns; any other count,
                    // including 0, 2, or 4 and more, uses two.
                    val spanCount = when (item.zones.size) {
                        1 -> 1
                        3 -> 3
                        else -> 2
                    }
                    val layoutManager = GridLayoutManager(context, spanCount)
                    recyclerValues.layoutManager = layoutManager
                    val rooms = item.zones
                    // A new layout manager and a new ZoneAdapter are built on every bind, so
                    // recycled rows never keep zones from another building.
                    recyclerValues.adapter = ZoneAdapter(rooms)
                    val chart = pieChart
                    setupPieChart(context, chart, item)

                    // In alert sorting the value is shown as a whole percentage with the fraction
                    // cut off, so 42.8 gives 42%; a value of exactly 0.0 shows "--".
                    if (sorting == MainViewModel.Sorting.ALERTS) {
                        //alerts
                        val maxText =
                            if (item.pieChartValue == 0.0) "--" else "${item.pieChartValue?.toInt()}%"
                        textMax.setText(maxText)
                        txtTotalPercentage.makeGone()
                    } else {
                        // Outside alert sorting the value is first shown with one decimal, so
                        // 21.46 becomes 21.5. In sensor sorting, when both a sensor type and
                        // settings are present, this text is replaced by the settings' formatted
                        // value plus a unit.
                        textMax.setText("%.1f".format(item.pieChartValue))
                        txtTotalPercentage.setText("${item.pieChartValue}")
                        txtTotalPercentage.makeGone()
                        // Copying the mutable properties into locals lets the null checks
                        // smart-cast them for the calls below.
                        val tempSensor = sensorType
                        val tempSettings = settings
                        if (sorting == MainViewModel.Sorting.SENSOR && tempSensor != null && tempSettings != null) {
                            val sensorCode = tempSensor.code
                            textMax.setText(
                                tempSettings.getFormattedValue(
                                    sensorCode,
                                    item.pieChartValue?.toFloat() ?: 0f
                                )
                            )
                            txtUnit.setText(tempSettings.getSensorUnit(tempSensor.code))
                            // For the sound sensor, the unit label stays hidden when the settings
                            // give SOUND.defaultUnit for the "sound" code; every other sensor
                            // shows its unit.
                            if (tempSensor == SensorType.SOUND && tempSettings.getSensorUnit("sound") == SOUND.defaultUnit) txtUnit.makeGone()
                            else txtUnit.makeVisible()
                        }
                    }
                }

            }
        }
    }


}
