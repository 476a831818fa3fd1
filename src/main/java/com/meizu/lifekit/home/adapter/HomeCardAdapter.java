/*
 * Builds the home screen list from groups of cards. A flat list position is walked across the
 * groups in order, so each group supplies a header row (its card 0) and then its device rows, and
 * a group of type -100 becomes the add-device button. getItemViewType turns each position into a
 * view type: header rows are typed by the device category of card 0, and device rows by looking up
 * the device type in viewTypeMap. getView then uses that type twice, first to inflate a new view
 * and store its holder as the tag, then to bind that holder to the row's MAC. Each card helper
 * field is shared by all views of one type and is replaced whenever a new view of that type is
 * inflated.
 */
package com.meizu.lifekit.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.home.CardGroup;
import com.meizu.lifekit.home.cards.AirBoxCardHelper;
import com.meizu.lifekit.home.cards.AirBoxViewHolder;
import com.meizu.lifekit.home.cards.AirConditionerCardHelper;
import com.meizu.lifekit.home.cards.AirConditionerViewHolder;
import com.meizu.lifekit.home.cards.AirCubeCard;
import com.meizu.lifekit.home.cards.AirCubeCard2;
import com.meizu.lifekit.home.cards.AirCubeViewHolder;
import com.meizu.lifekit.home.cards.AirCubeViewHolder2;
import com.meizu.lifekit.home.cards.BloodPressureCard;
import com.meizu.lifekit.home.cards.BloodPressureViewHolder;
import com.meizu.lifekit.home.cards.BongCard;
import com.meizu.lifekit.home.cards.BongViewHolder;
import com.meizu.lifekit.home.cards.Sp2Card;
import com.meizu.lifekit.home.cards.SpMiniCard;
import com.meizu.lifekit.home.cards.MagicBoxCard;
import com.meizu.lifekit.home.cards.WaterHeaterCard;
import com.meizu.lifekit.home.cards.Sp2ViewHolder;
import com.meizu.lifekit.home.cards.SpMiniViewHolder;
import com.meizu.lifekit.home.cards.MagicBoxViewHolder;
import com.meizu.lifekit.home.cards.WaterHeaterViewHolder;
import com.meizu.lifekit.home.cards.CategoryCardHelper;
import com.meizu.lifekit.home.cards.CategoryViewHolder;
import com.meizu.lifekit.home.cards.CurtainCardHelper;
import com.meizu.lifekit.home.cards.FridgeCardHelper;
import com.meizu.lifekit.home.cards.FridgeViewHolder;
import com.meizu.lifekit.home.cards.GoodDriverCardHelper;
import com.meizu.lifekit.home.cards.GoodDriverViewHolder;
import com.meizu.lifekit.home.cards.HomeDeviceFragment;
import com.meizu.lifekit.home.cards.HuntKeyOutletCard;
import com.meizu.lifekit.home.cards.KanJiaWangCard;
import com.meizu.lifekit.home.cards.KanJiaWangHolder;
import com.meizu.lifekit.home.cards.KonkeMiniProCard;
import com.meizu.lifekit.home.cards.MeHomeCard;
import com.meizu.lifekit.home.cards.MeHomeHolder;
import com.meizu.lifekit.home.cards.OvenCard;
import com.meizu.lifekit.home.cards.OvenViewHolder;
import com.meizu.lifekit.home.cards.PulsatorWashingCard;
import com.meizu.lifekit.home.cards.PulsatorWashingViewHolder;
import com.meizu.lifekit.home.cards.RouterMiniViewHolder;
import com.meizu.lifekit.home.cards.RyfitCard;
import com.meizu.lifekit.home.cards.Air1Card;
import com.meizu.lifekit.home.cards.CardViewHolder;
import com.meizu.lifekit.home.cards.MeizuRouterMiniCard;
import com.meizu.lifekit.home.cards.RyfitViewHolder;
import com.meizu.lifekit.home.cards.StepCounterCard;
import com.meizu.lifekit.home.cards.StepViewHolder;
import com.meizu.lifekit.home.cards.XlightCard;
import com.meizu.lifekit.home.cards.XlightViewHolder;
import com.meizu.lifekit.home.cards.FenvatiaCard;
import com.meizu.lifekit.home.cards.FenvatiaViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two rules hold across the adapter. Every view type returned must stay below getViewTypeCount
 * (40). The tag stored on a view must be the holder or card class that the bind pass in getView
 * casts to for that same view type.
 */
public class HomeCardAdapter extends BaseAdapter {
    private static final String TAG = HomeCardAdapter.class.getSimpleName();
    /**
     * Package-visible so AddDeviceClickListener can start its activity from it; it is also handed
     * to every card helper and card object built in getView.
     */
    Context context;
    // device type -> view type
    private static final Map<Integer, Integer> viewTypeMap = new HashMap<>();

    static {
        // Several device types may share one view type: 1537, 1538, 1539 and 1540 all give 21, so
        // those devices reuse each other's recycled views and holders. getItemViewType logs a
        // device type that has no entry here.
        viewTypeMap.put(1, 10);
        viewTypeMap.put(257, 11);
        viewTypeMap.put(773, 12);
        viewTypeMap.put(771, 13);
        viewTypeMap.put(772, 14);
        viewTypeMap.put(1024, 15);
        viewTypeMap.put(1280, 16);
        viewTypeMap.put(515, 17);
        viewTypeMap.put(516, 18);
        viewTypeMap.put(514, 19);
        viewTypeMap.put(513, 20);
        viewTypeMap.put(1537, 21);
        viewTypeMap.put(1538, 21);
        viewTypeMap.put(1539, 21);
        viewTypeMap.put(1540, 21);
        viewTypeMap.put(1793, 22);
        viewTypeMap.put(2561, 23);
        viewTypeMap.put(2562, 24);
        viewTypeMap.put(520, 25);
        viewTypeMap.put(2305, 26);
        viewTypeMap.put(521, 27);
        viewTypeMap.put(519, 28);
        viewTypeMap.put(518, 29);
        viewTypeMap.put(3585, 30);
        viewTypeMap.put(3329, 31);
        viewTypeMap.put(2050, 32);
        viewTypeMap.put(2817, 33);
        viewTypeMap.put(3073, 34);
        viewTypeMap.put(2049, 35);
        viewTypeMap.put(2051, 36);
        viewTypeMap.put(258, 37);
        viewTypeMap.put(774, 38);
    }

    /**
     * Header view types 0 to 7 are chosen in getItemViewType from the device category of a group's
     * first card, for example category 4096 gives VIEW_TYPE_CATEGORY_1.
     */
    private static final int VIEW_TYPE_CATEGORY_0 = 0;
    private static final int VIEW_TYPE_CATEGORY_1 = 1;
    private static final int VIEW_TYPE_CATEGORY_2 = 2;
    private static final int VIEW_TYPE_CATEGORY_3 = 3;
    private static final int VIEW_TYPE_CATEGORY_4 = 4;
    private static final int VIEW_TYPE_CATEGORY_5 = 5;
    private static final int VIEW_TYPE_CATEGORY_6 = 6;
    private static final int VIEW_TYPE_CATEGORY_7 = 7;
    /**
     * Returned for any group whose type is -100.
     */
    private static final int VIEW_TYPE_ADD_BTN = 9;
    /**
     * Device view types run from 10 upward and must equal the values stored in viewTypeMap, since
     * getItemViewType returns the map value directly and getView switches on it.
     */
    private static final int VIEW_TYPE_STEP_1 = 10;

    private static final int VIEW_TYPE_RYFIT = 11;
    private static final int VIEW_TYPE_AIR_CUBE_1 = 12;
    private static final int VIEW_TYPE_WASHER_1 = 13;
    private static final int VIEW_TYPE_FRIDGE_1 = 14;
    private static final int VIEW_TYPE_BLOOD_PRESSURE_1 = 15;
    private static final int VIEW_TYPE_XLIGHT = 16;
    private static final int VIEW_TYPE_AIR_CUBE_2 = 17;
    private static final int VIEW_TYPE_AIR_CUBE_3_0 = 18;
    private static final int VIEW_TYPE_AIR_CONDITIONER_1 = 19;
    private static final int VIEW_TYPE_AIR_BOX_1 = 20;
    private static final int VIEW_TYPE_BIRD = 21;

    /**
     * These values too are reached only through viewTypeMap, so a new device card needs both a
     * constant here and a map entry.
     */
    private static final int VIEW_TYPE_Mei_Zhi_Socket_ONE = 22;
    private static final int VIEW_TYPE_Mei_Zhi_Socket_TWO = 23;
    private static final int VIEW_TYPE_Ganzu_Xuetang = 24;
    private static final int VIEW_TYPE_Uhome_Cgx_Device = 25;
    private static final int VIEW_TYPE_GOODDRIVER_Device = 26;
    private static final int VIEW_TYPE_ZHIJIAWANG_Device = 27;
    private static final int VIEW_TYPE_Mei_Zhi_PM25 = 28;
    private static final int VIEW_TYPE_Hongdeng_WashingMachine = 29;
    private static final int VIEW_TYPE_Mehome = 30;
    private static final int VIEW_TYPE_FENVATIA = 31;

    /**
     * The cards for view types 32, 34, 35 and 36 store their card object itself as the view tag
     * instead of a separate holder. Each such object is built for one MAC with its own view; the
     * bind pass builds a new one when a recycled view's object has another MAC.
     */
    private static final int VIEW_TYPE_HUNTKEY_SOCKET = 32;
    private static final int VIEW_TYPE_KANJIAWANG = 33;
    private static final int VIEW_TYPE_KONKE_MINIPRO = 34;
    private static final int VIEW_TYPE_HOME_DEVICE = 35;
    private static final int VIEW_TYPE_ZAIL_CURTAIN = 36;

    /**
     * Created from the constructor's context and used in the shown code only to inflate the
     * add-device layout.
     */
    private LayoutInflater inflater;
    /**
     * Forwarded unchanged to the helpers whose bindView takes a device manager; the adapter never
     * calls it itself.
     */
    private uSDKDeviceManager deviceManager;
    /**
     * Forwarded to helpers that bind with a Handler, and to the update calls of KonkeMiniProCard
     * and HomeDeviceFragment.
     */
    private Handler handler;
    /**
     * Adapter-owned list of groups. getCount, getCard and getItemViewType all walk it in this
     * order, so its order is the on-screen order.
     */
    private List<CardGroup> categories;
    /**
     * One helper per header category, named after the category code it binds. Each is replaced
     * whenever a new header view of that type is inflated, and the bind pass creates it if it is
     * still null.
     */
    private CategoryCardHelper categoryHelper0, categoryHelper512, categoryHelper1024, categoryHelper2048,
            categoryHelper2560, categoryHelper256, categoryHelper8192, categoryHelper4096;
    /**
     * Per-type device card helpers. Each field is shared by every row of its view type. It is
     * overwritten whenever a new view of that type is inflated and lazily created in the bind
     * pass, so bindView always has a helper while the holders themselves live in the view tags.
     */
    private BongCard bongHelper;
    private AirCubeCard2 helper17;
    private Sp2Card helper13;
    private SpMiniCard helper14;
    private XlightCard helper16;
    private StepCounterCard stepHelper;
    private MeizuRouterMiniCard ryfitHelper;
    private Air1Card helper12;
    private AirCubeCard helper18;
    private AirConditionerCardHelper helper19;
    private AirBoxCardHelper helper20;
    private RyfitCard helper11;
    /**
     * Both fields are BloodPressureCard: helper23 serves VIEW_TYPE_Mei_Zhi_Socket_TWO and helper24
     * serves VIEW_TYPE_Ganzu_Xuetang, and both use the BloodPressureViewHolder holder class.
     */
    private BloodPressureCard helper23, helper24;
    private FridgeCardHelper helper25;
    private GoodDriverCardHelper helper26;
    private WaterHeaterCard helper27;
    private OvenCard helper28;
    private PulsatorWashingCard helper29;
    private MeHomeCard helper30;
    private FenvatiaCard helper31;
    private MagicBoxCard helper22;
    private KanJiaWangCard helper33;

    private String keyword;

    /**
     * Copies the given groups into a new list, so later additions or removals on the caller's list
     * do not change the rows. A null or empty argument leaves the adapter with zero rows.
     */
    public HomeCardAdapter(Context con, List<CardGroup> categories, Handler handler, uSDKDeviceManager manager) {
        context = con;
        inflater = LayoutInflater.from(con);
        this.categories = new ArrayList<CardGroup>();
        if (categories != null && !categories.isEmpty()) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();

        this.handler = handler;
        this.deviceManager = manager;
    }

    private String routerMac;

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the groups with a copy of the given list; a null argument leaves zero rows. This
     * method does not call notifyDataSetChanged, so the caller must call it for the list view to
     * refresh.
     */
    public void setCardGroups(List<CardGroup> categories) {
        // The cleared list is the adapter's own copy, so the caller's previous list keeps its
        // contents.
        this.categories.clear();
        this.categories = new ArrayList<>();
        if (categories != null) {
            this.categories.addAll(categories);
        }
    }

    /**
     * Sum of the group sizes, skipping null groups, and each group's header counts as one of its
     * cards. For example, groups of 3 and 4 cards give 7 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        for (CardGroup category : categories) {
            if (category != null) {
                count += category.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    /**
     * Walks the groups while sum holds the number of rows before the current group, and returns
     * the first card where position - sum is below the group size. With sizes 3 and 4, position 4
     * fails the first group (4 < 3 is false, so sum becomes 3) and returns card 1 of the second
     * group. Groups must be non-null here. A position at or past the total logs an error and
     * returns null.
     */
    public NewHomeCard getCard(int position) {
        int count = 0;
        int sum = 0;
        for (CardGroup category : categories) {
            count = category.size();
            if (position - sum < count) {
                return category.getCard(position - sum);
            }
            sum += count;
        }
        Log.e(TAG, "can not find item in Category");
        return null;
    }

    /**
     * The row position doubles as the id, so an id names a row slot rather than a particular card.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must stay above every value getItemViewType returns. The constants reach 36 and the map
     * values reach 38.
     */
    @Override
    public int getViewTypeCount() {
        return 40;
    }

    /**
     * Uses the same walk as getCard. With group sizes 3 and 4, position 3 gives 3 - 3 == 0 and is
     * typed as the second group's header, while position 5 gives 5 - 3 == 2 and is typed from the
     * device type of that group's card 2.
     */
    @Override
    public int getItemViewType(int position) {
        int count = 0;
        int sum = 0;
        for (CardGroup category : categories) {
            count = category.size();
            // a group of type -100 holds the add-device button
            if (category.getType() == -100) {
                // This check comes before the position test, so a -100 group returns the button
                // type for every position that no earlier group has matched.
                return VIEW_TYPE_ADD_BTN;
            }
            // Offset 0 within a group is its header row, and its type depends only on card 0's
            // device category.
            if (position - sum == 0) {
                switch (category.getCard(0).getDeviceCategory()) {
                    case 0:
                        return VIEW_TYPE_CATEGORY_0;
                    case 4096:
                        return VIEW_TYPE_CATEGORY_1;
                    case 1024:
                        return VIEW_TYPE_CATEGORY_2;
                    case 512:
                        return VIEW_TYPE_CATEGORY_3;
                    case 2048:
                        return VIEW_TYPE_CATEGORY_4;
                    case 2560:
                        return VIEW_TYPE_CATEGORY_5;
                    case 256:
                        return VIEW_TYPE_CATEGORY_6;
                    case 8192:
                        return VIEW_TYPE_CATEGORY_7;
                    default:
                        // A category not listed above falls back to the first header type, as
                        // BaseAdapter's default does.
                        return VIEW_TYPE_CATEGORY_0;
                }
            } else if (position - sum < count) {
                // Logs a device type that has no entry in viewTypeMap; its row is not recycled and
                // gets an empty view in getView.
                if (!viewTypeMap.containsKey(category.getCard(position - sum).getDeviceType())) {
                    Log.e(TAG, "UnknownDevice: " + category.getCard(position - sum).getDeviceType());
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                return viewTypeMap.get(category.getCard(position - sum).getDeviceType());
            }
            sum += count;
        }
        // Reached only when no group covers the position; BaseAdapter's default gives 0, the first
        // header type.
        return super.getItemViewType(position);
    }

    /**
     * Works in two passes keyed by the view type. When no recycled view is given, the first switch
     * builds the helper or card object, inflates the view and stores its holder as the tag. The
     * second switch then binds the tag to this row's MAC. ListView hands back only recycled views
     * of the same view type, which is why the getTag casts in the second pass match their case.
     * A card object in the tag (outlet, Konke, robot, curtain) built for another MAC is replaced
     * there by a new card for this row, and the new card's view is returned instead.
     */
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        NewHomeCard card = getCard(pos);
        // Identifies the device each helper binds to. Header and add-button rows also read it from
        // card 0, but their branches do not use it.
        String mac = card.getDeviceMac();
        int viewType = getItemViewType(pos);
        // Creation pass, run only for a new view. Each branch replaces the shared helper field for
        // its type, so that field ends up holding the helper of the most recently inflated view of
        // that type.
        if (view == null) {
            switch (viewType) {
                // Header holders get their resources from DeviceUtil.setCategoryResource only
                // here, at inflation. This is enough because a recycled header view always comes
                // back with the same view type.
                case VIEW_TYPE_CATEGORY_0:
                    categoryHelper0 = new CategoryCardHelper(context);
                    view = categoryHelper0.getView();
                    CategoryViewHolder ch = categoryHelper0.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_1:
                    categoryHelper4096 = new CategoryCardHelper(context);
                    view = categoryHelper4096.getView();
                    ch = categoryHelper4096.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_2:
                    categoryHelper1024 = new CategoryCardHelper(context);
                    view = categoryHelper1024.getView();
                    ch = categoryHelper1024.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_3:
                    categoryHelper512 = new CategoryCardHelper(context);
                    view = categoryHelper512.getView();
                    ch = categoryHelper512.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_4:
                    categoryHelper2048 = new CategoryCardHelper(context);
                    view = categoryHelper2048.getView();
                    ch = categoryHelper2048.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_5:
                    categoryHelper2560 = new CategoryCardHelper(context);
                    view = categoryHelper2560.getView();
                    ch = categoryHelper2560.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_6:
                    categoryHelper256 = new CategoryCardHelper(context);
                    view = categoryHelper256.getView();
                    ch = categoryHelper256.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_CATEGORY_7:
                    categoryHelper8192 = new CategoryCardHelper(context);
                    view = categoryHelper8192.getView();
                    ch = categoryHelper8192.getViewHolder();
                    DeviceUtil.setCategoryResource(ch, viewType);
                    view.setTag(ch);
                    break;
                case VIEW_TYPE_ADD_BTN:
                    // Inflated without a parent. The click handler keeps this adapter only to
                    // reach its context when starting an activity.
                    view = inflater.inflate(R.layout.card_add_device, null);
                    AddButtonHolder addHolder = new AddButtonHolder();
                    addHolder.addButton = (Button) view.findViewById(R.id.btn_add_device);
                    addHolder.addButton.setOnClickListener(new AddDeviceClickListener(this));
                    view.setTag(addHolder);
                    break;
                case VIEW_TYPE_STEP_1:
                    stepHelper = new StepCounterCard(context);
                    view = stepHelper.getView();
                    view.setTag(stepHelper.getViewHolder());
                    break;
                // Most device branches call bindView here and again in the bind pass below, so a
                // freshly inflated view is bound twice with the same MAC.
                case VIEW_TYPE_RYFIT:
                    ryfitHelper = new MeizuRouterMiniCard(context);
                    view = ryfitHelper.getView();
                    RouterMiniViewHolder rh = ryfitHelper.getViewHolder();
                    view.setTag(rh);
                    ryfitHelper.bindView(mac, rh);
                    break;
                case VIEW_TYPE_AIR_CUBE_1:
                    helper12 = new Air1Card(context);
                    view = helper12.getView();
                    CardViewHolder sh = helper12.getViewHolder();
                    view.setTag(sh);
                    helper12.bindView(mac, sh);
                    break;
                case VIEW_TYPE_WASHER_1:
                    helper13 = new Sp2Card(context);
                    view = helper13.getView();
                    // Sp2Card and SpMiniCard build their holders from the MAC, while most
                    // other helpers take no arguments for this.
                    Sp2ViewHolder washerHolder13 = helper13.getViewHolder(mac);
                    view.setTag(washerHolder13);
                    helper13.bindView(mac, washerHolder13);
                    break;
                case VIEW_TYPE_FRIDGE_1:
                    helper14 = new SpMiniCard(context);
                    view = helper14.getView();
                    SpMiniViewHolder holder14 = helper14.getViewHolder(mac);
                    view.setTag(holder14);
                    helper14.bindView(mac, holder14);
                    break;
                case VIEW_TYPE_BLOOD_PRESSURE_1:
                    helper11 = new RyfitCard(context);
                    view = helper11.getView();
                    RyfitViewHolder bh = helper11.getViewHolder();
                    view.setTag(bh);
                    helper11.bindView(mac, bh);
                    break;
                case VIEW_TYPE_XLIGHT:
                    helper16 = new XlightCard(context);
                    view = helper16.getView();
                    XlightViewHolder xh = helper16.getViewHolder();
                    view.setTag(xh);
                    // XlightCard takes the holder before the MAC, the reverse of the
                    // other helpers.
                    helper16.bindView(xh, mac);
                    break;
                case VIEW_TYPE_AIR_CUBE_2:
                    helper17 = new AirCubeCard2(context);
                    view = helper17.getView();
                    AirCubeViewHolder2 ah2 = helper17.getViewHolder();
                    view.setTag(ah2);
                    // Helpers that take a device manager and a Handler receive the adapter's own
                    // instances.
                    helper17.bindView(mac, deviceManager, handler, ah2);
                    break;
                case VIEW_TYPE_AIR_CUBE_3_0:
                    helper18 = new AirCubeCard(context);
                    view = helper18.getView();
                    AirCubeViewHolder ah = helper18.getViewHolder();
                    view.setTag(ah);
                    helper18.bindView(mac, deviceManager, handler, ah);
                    break;
                case VIEW_TYPE_AIR_CONDITIONER_1:
                    helper19 = new AirConditionerCardHelper(context);
                    view = helper19.getView();
                    AirConditionerViewHolder ach1 = helper19.getViewHolder();
                    view.setTag(ach1);
                    helper19.bindView(mac, deviceManager, handler, ach1);
                    break;
                case VIEW_TYPE_AIR_BOX_1:
                    helper20 = new AirBoxCardHelper(context);
                    view = helper20.getView();
                    AirBoxViewHolder aboxh = helper20.getViewHolder();
                    view.setTag(aboxh);
                    helper20.bindView(mac, deviceManager, aboxh);
                    break;
                case VIEW_TYPE_BIRD:
                    // The bong card is not bound during creation; its first bindView happens in
                    // the bind pass.
                    bongHelper = new com.meizu.lifekit.home.cards.BongCard(context);
                    view = bongHelper.getView();
                    BongViewHolder bongHolder = bongHelper.getViewHolder();
                    view.setTag(bongHolder);
                    break;
                case VIEW_TYPE_GOODDRIVER_Device:
                    helper26 = new GoodDriverCardHelper(context);
                    view = helper26.getView();
                    GoodDriverViewHolder gh = helper26.getViewHolder();
                    view.setTag(gh);
                    helper26.bindView(mac, gh);
                    break;
                case VIEW_TYPE_Mei_Zhi_Socket_ONE:
                    helper22 = new MagicBoxCard(context);
                    view = helper22.getView();
                    MagicBoxViewHolder holder = helper22.getViewHolder();
                    view.setTag(holder);
                    helper22.bindView(mac, holder);
                    break;
                case VIEW_TYPE_Mei_Zhi_Socket_TWO:
                    helper23 = new BloodPressureCard(context);
                    view = helper23.getView();
                    BloodPressureViewHolder holder23 = helper23.getViewHolder();
                    view.setTag(holder23);
                    helper23.bindView(mac, holder23);
                    break;
                case VIEW_TYPE_Ganzu_Xuetang:
                    // Same helper class and holder class as VIEW_TYPE_Mei_Zhi_Socket_TWO, but kept
                    // in its own field helper24.
                    helper24 = new BloodPressureCard(context);
                    view = helper24.getView();
                    holder23 = helper24.getViewHolder();
                    view.setTag(holder23);
                    helper24.bindView(mac, holder23);
                    break;
                case VIEW_TYPE_Uhome_Cgx_Device:
                    helper25 = new FridgeCardHelper(context);
                    view = helper25.getView();
                    FridgeViewHolder fh = helper25.getViewHolder();
                    view.setTag(fh);
                    helper25.bindView(mac, deviceManager, handler, fh);
                    break;
                case VIEW_TYPE_ZHIJIAWANG_Device:
                    helper27 = new WaterHeaterCard(context);
                    view = helper27.getView();
                    WaterHeaterViewHolder holder27 = helper27.getViewHolder();
                    view.setTag(holder27);
                    helper27.bindView(mac, deviceManager, handler, holder27);
                    break;
                case VIEW_TYPE_Mei_Zhi_PM25:
                    helper28 = new OvenCard(context);
                    view = helper28.getView();
                    OvenViewHolder oh = helper28.getViewHolder();
                    view.setTag(oh);
                    helper28.bindView(mac, deviceManager, handler, oh);
                    break;
                case VIEW_TYPE_Hongdeng_WashingMachine:
                    helper29 = new PulsatorWashingCard(context);
                    view = helper29.getView();
                    PulsatorWashingViewHolder phodler = helper29.getViewHolder();
                    view.setTag(phodler);
                    helper29.bindView(mac, deviceManager, handler, phodler);
                    break;
                case VIEW_TYPE_Mehome:
                    helper30 = new MeHomeCard(context);
                    view = helper30.getView();
                    MeHomeHolder mh = helper30.getViewHolder();
                    view.setTag(mh);
                    helper30.bindView(mac, mh);
                    break;
                case VIEW_TYPE_FENVATIA:
                    helper31 = new FenvatiaCard(context);
                    view = helper31.getView();
                    FenvatiaViewHolder yh = helper31.getViewHolder();
                    view.setTag(yh);
                    helper31.bindView(mac, yh);
                    break;
                case VIEW_TYPE_HUNTKEY_SOCKET:
                    // The card object itself becomes the tag and keeps the MAC it was built with;
                    // the bind pass updates it, or a new card when a recycled view's MAC differs.
                    HuntKeyOutletCard huntKeyOutletCard = new HuntKeyOutletCard(context, mac);
                    view = huntKeyOutletCard.getView();
                    view.setTag(huntKeyOutletCard);
                    break;
                case VIEW_TYPE_KANJIAWANG:
                    // Not bound here; the bind pass performs the first bindView with the MAC.
                    helper33 = new KanJiaWangCard(context);
                    view = helper33.getView();
                    view.setTag(helper33.getViewHolder());
                    break;
                case VIEW_TYPE_KONKE_MINIPRO:
                    KonkeMiniProCard miniProCard = new KonkeMiniProCard(context,mac);
                    view = miniProCard.getView();
                    view.setTag(miniProCard);
                    break;
                case VIEW_TYPE_HOME_DEVICE:
                    HomeDeviceFragment homeDeviceFragment = new HomeDeviceFragment(context,mac);
                    view = homeDeviceFragment.getView();
                    view.setTag(homeDeviceFragment);
                    break;
                case VIEW_TYPE_ZAIL_CURTAIN:
                    CurtainCardHelper curtainCardHelper = new CurtainCardHelper(context, mac);
                    view = curtainCardHelper.getView();
                    view.setTag(curtainCardHelper);
                    break;
                default:
                    // An unmatched view type gets an empty view here, and the bind pass below
                    // logs the same type again.
                    Log.e(TAG, "UnKnow DeviceType:" + viewType);
                    view = new View(context);
                    break;
            }
        }
        // Bind pass, run for new and recycled views alike. Each helper field is created if it is
        // still null, and the holder always comes from the view's tag, not from the helper.
        switch (viewType) {
            case VIEW_TYPE_CATEGORY_0:
                if (categoryHelper0 == null) {
                    categoryHelper0 = new CategoryCardHelper(context);
                }
                CategoryViewHolder ch = (CategoryViewHolder) view.getTag();
                // Header helpers bind with their category code as a string, matching the category
                // that chose the view type in getItemViewType: 0 for CATEGORY_0, 4096 for
                // CATEGORY_1, 1024 for CATEGORY_2, and so on.
                categoryHelper0.bindView("0", ch);
                break;
            case VIEW_TYPE_CATEGORY_1:
                if (categoryHelper4096 == null) {
                    categoryHelper4096 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper4096.bindView("4096", ch);
                break;
            case VIEW_TYPE_CATEGORY_2:
                if (categoryHelper1024 == null) {
                    categoryHelper1024 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper1024.bindView("1024", ch);
                break;
            case VIEW_TYPE_CATEGORY_3:
                if (categoryHelper512 == null) {
                    categoryHelper512 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper512.bindView("512", ch);
                break;
            case VIEW_TYPE_CATEGORY_4:
                if (categoryHelper2048 == null) {
                    categoryHelper2048 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper2048.bindView("2048", ch);
                break;
            case VIEW_TYPE_CATEGORY_5:
                if (categoryHelper2560 == null) {
                    categoryHelper2560 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper2560.bindView("2560", ch);
                break;
            case VIEW_TYPE_CATEGORY_6:
                if (categoryHelper256 == null) {
                    categoryHelper256 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper256.bindView("256", ch);
                break;
            case VIEW_TYPE_CATEGORY_7:
                if (categoryHelper8192 == null) {
                    categoryHelper8192 = new CategoryCardHelper(context);
                }
                ch = (CategoryViewHolder) view.getTag();
                categoryHelper8192.bindView("8192", ch);
                break;
            case VIEW_TYPE_ADD_BTN:
                // Nothing to rebind: the click listener attached at inflation stays on the button
                // across recycling.
                AddButtonHolder addHolder = (AddButtonHolder) view.getTag();
                break;
            case VIEW_TYPE_STEP_1:
                if (stepHelper == null) {
                    Log.e(TAG, "mStepAdptHelper == null");
                    stepHelper = new StepCounterCard(context);
                }
                StepViewHolder stepHolder = (StepViewHolder) view.getTag();
                stepHelper.bindView(stepHolder);
                break;
            case VIEW_TYPE_RYFIT:
                if (ryfitHelper == null) {
                    ryfitHelper = new MeizuRouterMiniCard(context);
                }
                RouterMiniViewHolder r = (RouterMiniViewHolder) view.getTag();
                ryfitHelper.bindView(mac, r);
                break;
            case VIEW_TYPE_AIR_CUBE_1:
                if (helper12 == null) {
                    helper12 = new Air1Card(context);
                }
                CardViewHolder sh = (CardViewHolder) view.getTag();
                helper12.bindView(mac, sh);
                break;
            case VIEW_TYPE_WASHER_1:
                if (helper13 == null) {
                    helper13 = new Sp2Card(context);
                }
                Sp2ViewHolder holder13 = (Sp2ViewHolder) view.getTag();
                helper13.bindView(mac, holder13);
                break;
            case VIEW_TYPE_FRIDGE_1:
                if (helper14 == null) {
                    helper14 = new SpMiniCard(context);
                }
                SpMiniViewHolder holder = (SpMiniViewHolder) view.getTag();
                helper14.bindView(mac, holder);
                break;
            case VIEW_TYPE_BLOOD_PRESSURE_1:
                if (helper11 == null) {
                    Log.e(TAG, "mRyfitAdapterHelper == null");
                    helper11 = new RyfitCard(context);
                }
                RyfitViewHolder bh2 = (RyfitViewHolder) view.getTag();
                helper11.bindView(mac, bh2);
                break;
            case VIEW_TYPE_XLIGHT:
                if (helper16 == null) {
                    helper16 = new XlightCard(context);
                }
                XlightViewHolder xh = (XlightViewHolder) view.getTag();
                helper16.bindView(xh, mac);
                break;
            case VIEW_TYPE_AIR_CUBE_2:
                if (helper17 == null) {
                    helper17 = new AirCubeCard2(context);
                }
                AirCubeViewHolder2 ah2 = (AirCubeViewHolder2) view.getTag();
                helper17.bindView(mac, deviceManager, handler, ah2);
                break;
            case VIEW_TYPE_AIR_CUBE_3_0:

                if (helper18 == null) {
                    helper18 = new AirCubeCard(context);
                }
                AirCubeViewHolder ah = (AirCubeViewHolder) view.getTag();
                helper18.bindView(mac, deviceManager, handler, ah);
                break;
            case VIEW_TYPE_AIR_CONDITIONER_1:
                if (helper19 == null) {
                    helper19 = new AirConditionerCardHelper(context);
                }
                AirConditionerViewHolder ach1 = (AirConditionerViewHolder) view.getTag();
                helper19.bindView(mac, deviceManager, handler, ach1);
                break;
            case VIEW_TYPE_AIR_BOX_1:
                if (helper20 == null) {
                    helper20 = new AirBoxCardHelper(context);
                }
                AirBoxViewHolder aboxh = (AirBoxViewHolder) view.getTag();
                helper20.bindView(mac, deviceManager, aboxh);
                break;
            case VIEW_TYPE_BIRD:
                if (bongHelper == null) {
                    Log.e(TAG, "mBongAdapterHelper == null");
                    bongHelper = new com.meizu.lifekit.home.cards.BongCard(context);
                }
                BongViewHolder bongHolder = (BongViewHolder) view.getTag();
                // This is the only bindView call for bong rows, including freshly inflated ones.
                bongHelper.bindView(mac, bongHolder);
                break;
            case VIEW_TYPE_Mei_Zhi_Socket_ONE:
                if (helper22 == null) {
                    helper22 = new MagicBoxCard(context);
                }
                MagicBoxViewHolder holder22 = (MagicBoxViewHolder) view.getTag();
                helper22.bindView(mac, holder22);
                break;
            case VIEW_TYPE_Mei_Zhi_Socket_TWO:
                if (helper23 == null) {
                    helper23 = new BloodPressureCard(context);
                }
                BloodPressureViewHolder holder23 = (BloodPressureViewHolder) view.getTag();
                helper23.bindView(mac, holder23);
                break;
            case VIEW_TYPE_Ganzu_Xuetang:
                // Uses helper24, separate from helper23 although both are BloodPressureCard.
                if (helper24 == null) {
                    helper24 = new BloodPressureCard(context);
                }
                holder23 = (BloodPressureViewHolder) view.getTag();
                helper24.bindView(mac, holder23);
                break;
            case VIEW_TYPE_Uhome_Cgx_Device:
                if (helper25 == null) {
                    helper25 = new FridgeCardHelper(context);
                }
                FridgeViewHolder fh = (FridgeViewHolder) view.getTag();
                helper25.bindView(mac, deviceManager, handler, fh);
                break;
            case VIEW_TYPE_GOODDRIVER_Device:
                if (helper26 == null) {
                    helper26 = new GoodDriverCardHelper(context);
                }
                GoodDriverViewHolder gh2 = (GoodDriverViewHolder) view.getTag();
                helper26.bindView(mac, gh2);
                break;
            case VIEW_TYPE_ZHIJIAWANG_Device:
                if (helper27 == null) {
                    helper27 = new WaterHeaterCard(context);
                }
                WaterHeaterViewHolder holder27 = (WaterHeaterViewHolder) view.getTag();
                helper27.bindView(mac, deviceManager, handler, holder27);
                break;
            case VIEW_TYPE_Mei_Zhi_PM25:
                if (helper28 == null) {
                    helper28 = new OvenCard(context);
                }
                OvenViewHolder oh = (OvenViewHolder) view.getTag();
                helper28.bindView(mac, deviceManager, handler, oh);
                break;
            case VIEW_TYPE_Hongdeng_WashingMachine:
                if (helper29 == null) {
                    helper29 = new PulsatorWashingCard(context);
                }
                PulsatorWashingViewHolder pshopholer = (PulsatorWashingViewHolder) view.getTag();
                helper29.bindView(mac, deviceManager, handler, pshopholer);
                break;
            case VIEW_TYPE_Mehome:
                if (helper30 == null) {
                    helper30 = new MeHomeCard(context);
                }
                MeHomeHolder mh2 = (MeHomeHolder) view.getTag();
                helper30.bindView(mac, mh2);
                break;
            case VIEW_TYPE_FENVATIA:
                if (helper31 == null) {
                    helper31 = new FenvatiaCard(context);
                }
                FenvatiaViewHolder yh2 = (FenvatiaViewHolder) view.getTag();
                helper31.bindView(mac, yh2);
                break;
            case VIEW_TYPE_HUNTKEY_SOCKET:
                HuntKeyOutletCard huntKeyOutletCard = (HuntKeyOutletCard) view.getTag();
                // the recycled view may belong to another outlet: this row gets its own card and view
                if (!mac.equals(huntKeyOutletCard.getDeviceMac())) {
                    huntKeyOutletCard = new HuntKeyOutletCard(context, mac);
                    view = huntKeyOutletCard.getView();
                    view.setTag(huntKeyOutletCard);
                }
                huntKeyOutletCard.update();
                break;
            case VIEW_TYPE_KANJIAWANG:
                if (helper33 == null) {
                    helper33 = new KanJiaWangCard(context);
                }
                KanJiaWangHolder kanJiaWangHolder = (KanJiaWangHolder) view.getTag();
                helper33.bindView(mac, kanJiaWangHolder);
                break;
            case VIEW_TYPE_KONKE_MINIPRO:
                KonkeMiniProCard miniProCard = (KonkeMiniProCard)view.getTag();
                // the recycled view may belong to another plug: this row gets its own card and view
                if (!mac.equals(miniProCard.getDeviceMac())) {
                    miniProCard = new KonkeMiniProCard(context, mac);
                    view = miniProCard.getView();
                    view.setTag(miniProCard);
                }
                // KonkeMiniProCard and HomeDeviceFragment receive the adapter's Handler on each
                // update, not at construction.
                miniProCard.update(handler);
                break;
            case VIEW_TYPE_HOME_DEVICE:
                HomeDeviceFragment homeDeviceFragment = (HomeDeviceFragment)view.getTag();
                // the recycled view may belong to another robot: this row gets its own card and view
                if (!mac.equals(homeDeviceFragment.getDeviceMac())) {
                    homeDeviceFragment = new HomeDeviceFragment(context, mac);
                    view = homeDeviceFragment.getView();
                    view.setTag(homeDeviceFragment);
                }
                homeDeviceFragment.update(handler);
                break;
            case VIEW_TYPE_ZAIL_CURTAIN:
                CurtainCardHelper curtainCardHelper = (CurtainCardHelper) view.getTag();
                // the recycled view may belong to another curtain device
                if(!mac.equals(curtainCardHelper.getDeviceMac())){
                    // Builds a helper for this row's MAC, whose own view is returned with it as the tag.
                    curtainCardHelper = new CurtainCardHelper(context, mac);
                    view = curtainCardHelper.getView();
                    view.setTag(curtainCardHelper);
                }
                // Runs for either the reused helper or the newly built one.
                curtainCardHelper.update();
                break;
            default:
                Log.e(TAG, "UnKnow DeviceType:" + viewType);
                break;
        }
        // Returns the recycled or newly inflated view (or a new card's view), now bound to this row.
        return view;
    }

}
