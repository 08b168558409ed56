/*
 * Holds one day of a forecast reply as strings, filled one setter at a time, together with the
 * list of that day's hours. Nothing is parsed or checked, so every field stays null until its
 * setter runs. The getters hand back exactly what was stored.
 */
package weather.forecast.appcomapany.Model;

import java.util.List;

/**
 * One day of the forecast: its date, temperatures, condition, sun and moon times, and its hours.
 */
public class ForecastDay {
    /**
     * Temperatures stay as the service's text, such as "12.3", so a caller that compares them must
     * parse them first, as the tests do with Double.parseDouble.
     */
    private String date, maxTempC, minTempC, avgTempC, maxTempF, minTempF, avgTempF, conditionText, conditionUrl;
    private String sunrise, sunset, moonrise, moonset, moonPhase, moonIllumination;
    /**
     * Stays null until setHourListModelList runs, so it must be set before it is passed to
     * HourlyListAdapter, whose getItemCount calls size() on it.
     */
    private List<HourListModel> hourListModelList;

    public String getDate() { return date; }
    public String getMaxTempC() { return maxTempC; }
    public String getMinTempC() { return minTempC; }
    public String getSunrise() { return sunrise; }
    public String getSunset() { return sunset; }
    /**
     * Returns the stored list itself, not a copy, so edits made through it change this day.
     */
    public List<HourListModel> getHourListModelList() { return hourListModelList; }

    public void setDate(String date) { this.date = date; }
    public void setMaxTempC(String maxTempC) { this.maxTempC = maxTempC; }
    public void setMinTempC(String minTempC) { this.minTempC = minTempC; }
    public void setAvgTempC(String avgTempC) { this.avgTempC = avgTempC; }
    public void setMaxTempF(String maxTempF) { this.maxTempF = maxTempF; }
    public void setMinTempF(String minTempF) { this.minTempF = minTempF; }
    public void setAvgTempF(String avgTempF) { this.avgTempF = avgTempF; }
    public void setConditionText(String conditionText) { this.conditionText = conditionText; }
    public void setConditionUrl(String conditionUrl) { this.conditionUrl = conditionUrl; }
    public void setSunrise(String sunrise) { this.sunrise = sunrise; }
    public void setSunset(String sunset) { this.sunset = sunset; }
    public void setMoonrise(String moonrise) { this.moonrise = moonrise; }
    public void setMoonset(String moonset) { this.moonset = moonset; }
    public void setMoonPhase(String moonPhase) { this.moonPhase = moonPhase; }
    public void setMoonIllumination(String moonIllumination) { this.moonIllumination = moonIllumination; }
    public void setHourListModelList(List<HourListModel> hourListModelList) { this.hourListModelList = hourListModelList; }
}
