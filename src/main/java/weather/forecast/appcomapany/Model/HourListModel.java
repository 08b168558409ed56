/*
 * Holds one forecast hour as unparsed strings. HourlyListAdapter reads only the time, the Celsius
 * text and the icon URL for each row.
 */
package weather.forecast.appcomapany.Model;

/**
 * One hour of a forecast day. Numbers are kept as the text the service sent.
 */
public class HourListModel {
    /**
     * conditionUrl is expected without a scheme, because the adapter prefixes "https:" before
     * loading it.
     */
    private String time, tempC, tempF, windMPH, windKPH, windDegree, windDir, conditionText, conditionUrl;

    public String getTime() { return time; }
    public String getTempC() { return tempC; }
    public String getConditionUrl() { return conditionUrl; }

    public void setTime(String time) { this.time = time; }
    public void setTempC(String tempC) { this.tempC = tempC; }
    public void setTempF(String tempF) { this.tempF = tempF; }
    public void setWindMPH(String windMPH) { this.windMPH = windMPH; }
    public void setWindKPH(String windKPH) { this.windKPH = windKPH; }
    public void setWindDegree(String windDegree) { this.windDegree = windDegree; }
    public void setWindDir(String windDir) { this.windDir = windDir; }
    public void setConditionText(String conditionText) { this.conditionText = conditionText; }
    public void setConditionUrl(String conditionUrl) { this.conditionUrl = conditionUrl; }
}
