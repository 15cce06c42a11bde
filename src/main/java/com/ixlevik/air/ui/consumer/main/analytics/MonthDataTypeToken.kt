/*
 * Captures the generic type of a Calendar-to-month-item hash map so Gson can deserialize into it.
 */
package com.ixlevik.air.ui.consumer.main.analytics

import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import java.util.Calendar
import java.util.HashMap

class MonthDataTypeToken: TypeToken<HashMap<Calendar, GetMonthlyAqiResponseItem?>>()
