/*
 * Holds the full generic map type of Calendar keys to nullable month items for Gson reflection.
 */
package com.ixlevik.air.ui.consumer.main.analytics

import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import java.util.Calendar
import java.util.HashMap

class MonthDataTypeTokenAlt: TypeToken<HashMap<Calendar, GetMonthlyAqiResponseItem?>>()
