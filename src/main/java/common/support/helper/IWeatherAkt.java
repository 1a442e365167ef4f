/*
 * Callback that receives a WeatherData value.
 */
package common.support.helper;

import common.support.model.WeatherData;

public interface IWeatherAkt {

	void onWeatherCall(WeatherData weatherData);
}
