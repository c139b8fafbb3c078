/*
 * Hosts a six-page tabbed pager and runs a single-product in-app purchase through the Play Billing
 * client. onCreate creates the billing client first. Once the client connects, it checks owned
 * purchases on a coroutine and then either sets the shared premium flag or loads the product's
 * details into productDetails and priceProduct. goBuy can start a purchase only after those
 * details arrive. onPurchasesUpdated handles the result, setting premium and restarting the
 * activity so the new flag takes effect. Ads are initialized only when premium is false at
 * creation time.
 */
package info.fenleto.kotlin

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import info.fenleto.kotlin.databinding.ActivityMainBinding
import info.fenleto.kotlin.fragments.AnswerFragment
import info.fenleto.kotlin.fragments.ListFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered as the billing client's listener, so every purchase result started by goBuy comes
 * back through onPurchasesUpdated.
 */
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener {


    private lateinit var binding: ActivityMainBinding

    private lateinit var viewPager: ViewPager2

    /**
     * Пейджер
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        /**
         * Positions 0, 2 and 4 get a ListFragment and the others get an AnswerFragment. For
         * example, position 3 yields an AnswerFragment whose arguments carry POSITION = 3, so each
         * fragment knows which page it shows.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                in intArrayOf(0, 2, 4) -> ListFragment() // очередное окно - список
                else -> AnswerFragment() // ответный фрагмент
            }
                .apply {
                    arguments = Bundle().apply {
                        putInt(POSITION, position) // кладём номер нашего фрагмента
                    }
                }
        }

        /**
         * Must match the six titles set by the TabLayoutMediator in onCreate, because a page
         * beyond position 5 would get a tab with no text.
         */
        override fun getItemCount(): Int = 6 // всего открывающихся окон
    }


    /**
     * Layout для слайдера
     */
    private lateinit var tabLayout: TabLayout

    /** Дескриптор клиента биллинга
    */
    lateinit var billingClient: BillingClient



    /**
     * Запускается...
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // создаём клиента биллинга
        goBillingClient()

        // Billing setup starts before the layout is inflated. Its callbacks use only the activity
        // context, and none of them touches views.
        super.onCreate(savedInstanceState)

        // связь с разметкой
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // если не премиум, инициализировать рекламу
        // если премиум, в рекламе нет нужды
        if (!premium)  MobileAds.initialize(this) {}


        // готовим слайдер

        // настройка привязки адаптера к ViewPager2
        viewPager = binding.pager
        // FragmentStateAdapter creates each page's fragment on demand and saves its state when the
        // page is dropped.
        viewPager.adapter = ScreenSlidePagerAdapter(this)


        // настраиваем tabLayoyt
        tabLayout = binding.tabLayout

        // настройка привязки tabLayout к ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                // используем строковый ресурс
                0 -> tab.text = getString(R.string.start)
                // Positions 1 and 3 share the answers title because each is the answer page that
                // follows a list page.
                1 -> tab.text = getString(R.string.answers)
                2 -> tab.text = getString(R.string.oop)
                3 -> tab.text = getString(R.string.answers)
                4 -> tab.text = getString(R.string.base)
                5 -> tab.text = getString(R.string.add)
            }
        }.attach()
    }


    /**
     * Если не получилось связаться с Гуглом, когда запускаем, придётся повторить
     */
    private fun goBillingClient() {

        // готовим клиента
        billingClient =
                BillingClient.newBuilder(this@MainActivity) // отдаём ему ссылку на активность
                    .enablePendingPurchases() // включаем вылавливание неудавшихся покупок
                    .setListener(this@MainActivity) // что делать после покупки, говорим тут
                    .build()    // завершаем приготовления

        // настройка и запуск клиента
        billingClient.startConnection( // запуск соединения, на входе - реализация интерфейса
            object: BillingClientStateListener {

                /**
                 * Клиент подключён: проверяем покупки
                 */
                override fun onBillingSetupFinished(billingResult: BillingResult) {

                    // Any other response code leaves premium false and productDetails unset, so
                    // goBuy does nothing and priceProduct keeps its default text.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                        // параметры запроса, как класс хттп опшнс
                        val purchasesParams =
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)


                        // queryPurchasesAsync is a suspend function, so it needs a coroutine.
                        // GlobalScope ties that coroutine to the process rather than to this
                        // activity's lifecycle.
                        GlobalScope.launch { // если запускать в главном потоке, то вылетает

                            // параметры запроса
                            val queryPurchasesParams = purchasesParams.build()

                            // запрос покупок (suspend)
                            val r = billingClient.queryPurchasesAsync(
                                queryPurchasesParams
                            )
                            // Premium is granted only when exactly one purchase is returned, its
                            // first product id is kotlin_premium and its state is PURCHASED. An
                            // empty list, two purchases or a pending purchase all go on to fetch
                            // product details instead.
                            val p = r.purchasesList // покупки

                            // это полученный список покупок с одного аккаунта
                            if (p.size == 1
                                    && p[0].products[0] == "kotlin_premium"
                                    && p[0].purchaseState == PurchaseState.PURCHASED
                                    ) premium = true
                            // нет покупки?
                            else getAvailableProducts() // получение списка покупок


                        }
                    }
                }

                /**
                 * А если клиент упал?
                 */
                override fun onBillingServiceDisconnected() {
                    // попытка повторного подключения
                    Toast.makeText(this@MainActivity, "Не удалось соединиться с Google Play", Toast.LENGTH_LONG).show()
                    // Builds a brand-new client and connects again, replacing billingClient. A
                    // toast and another attempt follow every disconnect.
                    this@MainActivity.goBillingClient()
                }
            }
        )
    }

    /**
     * Запрос доступных покупок
     */
    fun getAvailableProducts() {



        // есть связь?
        if (billingClient.isReady) {

            // всё чисто
            // форматируем запрос
            val productList = listOf(
                Product.newBuilder()
                    // продукт
                    .setProductId("kotlin_premium")
                    // тип продукта
                    .setProductType(BillingClient.ProductType.INAPP)
                    // билд
                    .build()
            )

            // используем запрос
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            // Only the one kotlin_premium in-app product is requested, so the callback list holds
            // at most that product.
            queryProductDetailsParams.setProductList(productList) // устанавливаем список покупок

                // The callback runs asynchronously, so productDetails stays null until it
                // completes. A goBuy call made before then is ignored.
                billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams.build()) { billingResult: BillingResult, list: MutableList<ProductDetails> ->

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // An OK response with an empty list sets productDetails to null, while a
                        // failed response keeps any earlier value. When details exist,
                        // priceProduct becomes the description, a newline and the formatted
                        // one-time price.
                        productDetails = list.firstOrNull()
                    }

                    // единственная деталь
                    if (productDetails != null) priceProduct = "${productDetails?.description}\n" +
                            "${productDetails?.oneTimePurchaseOfferDetails?.formattedPrice}"
                }
            }

    }


    /**
     * Собственно покупка
     */
    fun goBuy() {



        // Does nothing when details were never loaded, for example when the purchase check already
        // granted premium or the details query failed.
        if (productDetails != null) {


            // детали покупки
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails!!)
                    .build()
            )

            // гуглу нужны все эти детали
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // эта штука запускает покупку
            billingClient.launchBillingFlow(this, billingFlowParams)

        }

    }

    /**
     * Перезагрузка активности
     */
    private fun testReload() {
        // если покупка прошла удачно, ставится метка
        premium = true
        // Restarting with the same intent re-runs onCreate, which now sees premium as true and
        // skips ad initialization.
        finish() // завершаем эту активность
        startActivity(intent) // и запускаем снова
    }


    /**
     * Обработка результата покупки
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only cancellation, success and already-owned are handled. Any other response code
        // returns without a message or a state change.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(this, "Canceled", Toast.LENGTH_LONG).show()
        }
        else if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {


                // The listener's list is nullable, and only its first purchase is examined.
                if (purchases != null) {

                    val purchaces = purchases.firstOrNull()

                    // A pending purchase has a different state, so it neither grants premium nor
                    // gets acknowledged here.
                    if (purchaces?.purchaseState == PurchaseState.PURCHASED) { // покупка совершена

                        // функция перезагрузки вынесена в тестовую функцию

                            testReload()


                        // finish in testReload does not stop this method, so the acknowledgement
                        // below is still sent in the same call.
                        if (!purchaces.isAcknowledged) { // непотверждённая

                            // The purchase token identifies which purchase Play should mark as
                            // acknowledged.
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaces.purchaseToken)

                            // вынесено в программную корутину
                            // так как может произойти suspend фаза

                            // эта функция подтверждает покупку
                            GlobalScope.launch { // NOTE - нужно запустить в программной корутине

                                // acknowledgePurchase suspends until Play responds, so it runs in
                                // its own coroutine, away from this callback.
                                billingClient.acknowledgePurchase(
                                    // параметры подтверждения покупки
                                    acknowledgePurchaseParams
                                        // параметры создаём из структуры billingParams
                                        .build())
                            }

                        }

                    }

                }

            }
        else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // элемент куплен, разрешить пользоваться
            Toast.makeText(this, "You have bought it!", Toast.LENGTH_LONG).show()
            // перезагрузка
            testReload()
        }


    }


    /**
     * Запуск инфы
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    /**
     * Клики по меню
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the about item is handled here, and every other id is passed to the superclass.
        return when (item.itemId) {
            R.id.menu_item_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
