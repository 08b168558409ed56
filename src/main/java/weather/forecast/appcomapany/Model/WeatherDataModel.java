/*
 * Holds a whole parsed reply as strings: the place, the current readings and the list of
 * ForecastDay objects. Every field starts null and changes only through its setter. The getters
 * return exactly what was set, with no parsing, defaults or copying, so a value the reply lacked
 * stays null for whoever reads it.
 */
package weather.forecast.appcomapany.Model;

import java.util.List;

/**
 * A forecast reply: the place, the current weather and the forecast days, today first.
 */
public class WeatherDataModel {
    /**
     * The two time fields keep the service's timestamp text as it came, unparsed.
     */
    private String name, region, country, timeZone, currentTime, lastUpdateTime;
    private String tempC, tempF, windMPH, windKPH, windDegree, windDir, pressureMB, humidity, conText, conUrl;
    /**
     * Index 0 is today and the other days follow in reply order. A reply with fewer days gives a
     * shorter list, and a read by index such as get(2) then throws IndexOutOfBoundsException.
     */
    private List<ForecastDay> forecastDayList;

    public String getCurrentTime() { return currentTime; }
    public String getTempC() { return tempC; }
    public String getWindKPH() { return windKPH; }
    public String getWindDir() { return windDir; }
    public String getPressureMB() { return pressureMB; }
    public String getHumidity() { return humidity; }
    public String getConText() { return conText; }
    public String getConUrl() { return conUrl; }
    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public List<ForecastDay> getForecastDayList() { return forecastDayList; }

    public void setName(String name) { this.name = name; }
    public void setRegion(String region) { this.region = region; }
    public void setCountry(String country) { this.country = country; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public void setCurrentTime(String currentTime) { this.currentTime = currentTime; }
    public void setLastUpdateTime(String lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }
    public void setTempC(String tempC) { this.tempC = tempC; }
    public void setTempF(String tempF) { this.tempF = tempF; }
    public void setWindMPH(String windMPH) { this.windMPH = windMPH; }
    public void setWindKPH(String windKPH) { this.windKPH = windKPH; }
    public void setWindDegree(String windDegree) { this.windDegree = windDegree; }
    public void setWindDir(String windDir) { this.windDir = windDir; }
    public void setPressureMB(String pressureMB) { this.pressureMB = pressureMB; }
    public void setHumidity(String humidity) { this.humidity = humidity; }
    public void setConText(String conText) { this.conText = conText; }
    public void setConUrl(String conUrl) { this.conUrl = conUrl; }
    public void setForecastDayList(List<ForecastDay> forecastDayList) { this.forecastDayList = forecastDayList; }
}
