package io.evsavan.zalravio.analytics

/**
 * Event names passed to AppMetrica; the string values are what the reports show, so renaming them
 * splits existing statistics.
 */
object AppMetricaEvent {

    /**
     * `signin` экран открыт
     */
    const val signInScreenOpened = "signin_screen"

    /**
     * `signin` email нажали
     */
    const val signInEmailEntered = "signin_email"

    /**
     * `signin` code
     */
    const val signInCodeEntered = "signin_code"

    /**
     * `signin` success
     */
    const val signInSuccess = "signin_success"

    /**
     * удалось осуществить запуск приложение
     */
    const val appStart = "app_start"

    /**
     * добавление камеры
     */
    const val cameraAdded = "camera_add"

    /**
     * открываем трансляцию камеры
     */
    const val cameraScreenOpened = "camera_open"

    /**
     * открываем трансляцию камеры, стоит на ней 30 секунд
     */
    const val cameraScreenOpened30s = "camera_30s"

    /**
     * открываем трансляцию камеры, стоит на ней 60 секунд
     */
    const val cameraScreenOpened60s = "camera_60s"

    /**
     * открываем экран умных настроек
     */
    const val cameraSettingsScreenOpened = "smart_settings_screen"

    /**
     * открываем экран дашборда
     */
    const val dashboardScreenOpened = "dashboard_screen"

    /**
     * открываем экран 'Телеграм рассылки'
     */
    const val telegramNotificationsScreenOpened = "telegram_notifications"

    /**
     * открываем экран подключения и тарификации
     */
    const val paymentsAndBillingScreenOpened = "billing_screen"

    /**
     * нажимают на платную камеру
     */
    const val payClicked = "payment_required"

    /**
     *  выбор платежа
     */
    const val selectPlanScreenOpened = "plan_select"

    /**
     * нажатие выбрать план
     */
    const val planSelected = "plan_choose"

    /**
     * повторное нажатие на посл. шаге выбора платежа
     */
    const val purchaseConfirmed = "purchase_confirm"

    /**
     * появление формы на ввод данных для инвойса
     */
    const val invoiceFormShown = "invoice_form_show"

    /**
     * отправка формы инвойса
     */
    const val invoiceFormSubmitted = "invoice_form_submit"

    /**
     * открытие страницы ожидания платежа
     */
    const val paymentInProgressSreenOpened = "payment_waiting"

    /**
     * успешный платеж и активация подписки
     */
    const val subscriptionActivated = "subscription_active"

    /**
     * нажатие пополнения баланса
     */
    const val balanceTopUpClicked = "balance_topup"

    /**
     * успешный платеж баланса
     */
    const val balanceTopUpSuccess = "balance_topup_success"
}
