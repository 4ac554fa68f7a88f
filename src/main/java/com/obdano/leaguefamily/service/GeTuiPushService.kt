package com.obdano.leaguefamily.service

import com.igexin.sdk.PushService

/**
 * 个推（GeTui）推送服务
 */
class GeTuiPushService : PushService()
