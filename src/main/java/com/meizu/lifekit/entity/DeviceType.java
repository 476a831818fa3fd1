/*
 * Groups the int codes stored in Device's type fields into five nested holder classes, one per
 * field: product category, connection kind, concrete product, functional type and zone. The
 * classes hold only compile-time constants, so callers reach them as DeviceType.ConnectType.WIFI
 * without an enclosing instance, and switch statements such as DeviceUtil.createAndSaveDevice can
 * use them as case labels. The codes are plain ints with no type checking, and values repeat
 * across groups; for example ConnectType.PHONE_SELF and ProductType.WEARABLE are both 4096. A code
 * is therefore only meaningful next to the field it came from.
 */
package com.meizu.lifekit.entity;

public class DeviceType {

    /**
     * Category codes for Device.productType; like every group here it starts at UNKNOWN = 0, the
     * value Device uses as its default.
     */
    public class ProductType {
        public static final int UNKNOWN = 0;

        //App内定义category的value值
        public static final int WEARABLE        = 4096; //智能穿戴设备
        public static final int HOME_BASE       = 256;  //家居用品
        public static final int HOME_COOKING    = 512;  //厨房/冰箱
        public static final int HOME_AIR        = 1024; //新风
        public static final int HOME_FUN        = 2560;  //娱乐
        public static final int HOME_HEALTH     = 2048; //健康
        public static final int CAR_USE         = 8192;  //车用
        /**
         * INTELLIGENT_SCENE and BTN are negative, which keeps them apart from every positive
         * category code above.
         */
        public static final int INTELLIGENT_SCENE= -200; //智能场景
        public static final int BTN              = -100; //Button，内部使用，非网络数据

        //接口中的老category对应App内定义的category值
        public static final int OLD_HOME_COOKING = 0x102;//厨房/冰箱
        public static final int OLD_HOME_FUN = 0x108;//娱乐
        public static final int OLD_HOME_AIR = 0x101;//新风
        public static final int OLD_HOME_HEALTH = 0x104;//健康
        public static final int OLD_HOME_BASE = 0x10a;//家居用品
    }

    /**
     * Codes for Device.connectType; DeviceUtil.createAndSaveDevice assigns WIFI to every product
     * it supports except CALROVIA_BLE, which gets BLE.
     */
    public class ConnectType {
        public static final int UNKNOWN = 0;
        public static final int WIFI = 1;
        public static final int BLE = 2;

        public static final int BT_2_0  = 4;
        public static final int PHONE_SELF = 4096; //手机自身
    }

    /**
     * Codes for Device.detailProductId. Most groups share a high byte; for example the BONG models
     * run from 0x601 to 0x607, with BONG_UNKOWN at 0x600.
     */
    public class DetailProductId {
        public static final int UNKNOWN = 0;

        //手环
        public static final int XLIGHT = 0x500;
        public static final int XLIGHT_PLUS = 0x501;
        public static final int RYFIT = 0x400;
        public static final int STEPER = 0x1;

        //路由器
        public static final int ROUTER_MINI = 0x101; //rt mini
        public static final int SPEAKER_A8 = 0x102; //音箱 a8

        //智能遥控
        public static final int RM2 = 0x301; //rm2
        public static final int RM_PRO = 0x302; //rmpro
        public static final int SP2 = 0x303; //sp2
        public static final int SP_MINI = 0x304; //sp mini
        public static final int E_AIR = 0x305; //E-air
        public static final int S1 = 0x306; //S1

        //智能空调
        public static final int AIR_BOX  = 0x201;
        public static final int AIR_CONDITION = 0x202;
        public static final int AIR_CUBE = 0x203;
        public static final int AIR_CUBE2 = 0x204;

        //智能洗衣机
        public static final int BARREL_WASHING_YUNSHANG = 0x205;
        public static final int PULSATOR_WASHING_10 = 0x206;

        //智能厨房
        public static final int FRIDGE = 0x208;
        public static final int OVEN = 0x207;
        public static final int WATER_HEATER = 0x209;
        public static final int AIR_CABINET_CONDITION = 0x20a;

        //智能魔法盒子
        public static final int MAGIC_BOX = 0x701;

        //陪练
        public static final int GOOD_DRIVER_UNKNOWN = 0x900;
        public static final int GOOD_DRIVER = 0x901;

        //BONG
        public static final int BONG_UNKOWN = 0x600;
        public static final int BONG_X = 0x601;
        public static final int BONG_XX = 0x602;
        public static final int BONG_2S = 0x603;
        public static final int BONG_2P = 0x604;
        public static final int BONG_1 = 0x605;
        public static final int BONG_2 = 0x606;
        public static final int BONG_X2 = 0x607;

        //体重称
        public static final int CALROVIA_UNKNOWN = 0xA00; //未知
        public static final int CALROVIA_BLE = 0xA01; //ble
        public static final int CALROVIA_WIFI = 0xA02; //wifi

        //发明盒子
        public static final int CLEAN_ROBOT = 0x801; //扫地机器人
        public static final int HUNTKEY_OUTLET = 0x802; //空气净化器插座
        public static final int CURTAIN = 0x803;  //窗帘
        //阿里小智
        public static final int ALI_XIAOZHI = 0x800;

        //看家王
        public static final int KANJIAWANG = 0xb01;//看家王
        public static final int KANJIAWANG_UNKNOWN =0xb00;

        //魔家
        public static final int ME_HOME_UNKNOW = 0xe00;
        public static final int ME_HOME = 0xe01;

        //控客
        public static final int KONKE_UNKNOWN = 0xc00;
        public static final int KONKE_MINI_PRO = 0xc01;

        //云麦
        public static final int FENVATIA_UNKNOW = 0xd00;
        public static final int FENVATIA = 0xd01;

        public static final int BROADLINK_UNKNOW = 0x300;

        public static final int HAIER_UNKNOW = 0x200;
    }

    /**
     * Codes for Device.detailTypeId. The value ranges follow the groups: 0x101–0x107 run from
     * socket to camera, 0x201–0x209 cover kitchen appliances and the cleaning robot, 0x401–0x403
     * air, 0x1000–0x1003 wearables and 0x2000–0x2002 car.
     */
    public class DetailTypeId {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_SOCKET = 0x101;
        public static final int TYPE_LIGHTS = 0x102;
        public static final int TYPE_FAN = 0x103;
        public static final int TYPE_CURTAIN = 0x104;
        public static final int TYPE_LOCK = 0x105;
        public static final int TYPE_ROUTER = 0x106;
        public static final int TYPE_CAMERA = 0x107;

        public static final int TYPE_ELECTRIC_OVEN = 0x201;
        public static final int TYPE_RICE_COOKER = 0x202;
        public static final int TYPE_MICRO_WAVE_OVEN = 0x203;
        public static final int TYPE_WATER_BOTTLE = 0x204;
        public static final int TYPE_WATER_DEISPENSER = 0x205;
        /**
         * TYPE_WASHING, TYPE_WATER_HEATER and TYPE_REFRIGERATOR are declared out of numeric order
         * (0x208, 0x207, 0x206), so before adding a code here check the values rather than the
         * position.
         */
        public static final int TYPE_WASHING = 0x208;
        public static final int TYPE_WATER_HEATER = 0x207;
        public static final int TYPE_REFRIGERATOR = 0x206;
        public static final int TYPE_CLEANING_ROBOT = 0x209;

        public static final int TYPE_AIR_CONDITIION = 0x401;
        public static final int TYPE_AIR_DETECTOR = 0x402;
        public static final int TYPE_AIR_CLEANER = 0x403;

        public static final int TYPE_WEARABLE = 0x1000;
        public static final int TYPE_WATCH = 0x1002;
        public static final int TYPE_BRACELET = 0x1001;
        public static final int TYPE_PHONE = 0x1003;

        public static final int TYPE_TV_BOX = 0xa01;//电视盒子

        public static final int TYPE_SPHYGMOMANOMETER = 0x801;
        public static final int TYPE_GLUCOMETER = 0x802;
        public static final int TYPE_BALANCE = 0x803;

        public static final int TYPE_CAR_USE = 0x2000;
        public static final int TYPE_CAR_DETECTOR = 0x2001;
        public static final int TYPE_CAR_RECODER = 0x2002;
    }

    /**
     * Codes for Device.zoneType. Each RM_ value contains ROME's bits 0x3 plus one higher single
     * bit, e.g. RM_LIVING 0x13 = 0x10 | 0x3 and RM_WASHROOM 0x83 = 0x80 | 0x3, so a mask test
     * against ROME matches all four rooms.
     */
    public class ZoneType {
        public static final int UNKNOWN = 0;

        public static final int HOME = 0x1;
        public static final int ROME = 0x3;

        public static final int RM_LIVING = 0x13;       //居住
        public static final int RM_BEDROOM = 0x43;      //卧室
        public static final int RM_COOKING = 0x23;      //厨房
        public static final int RM_WASHROOM = 0x83;     //洗漱

        /**
         * CAR 0x1001 is OUT_HOME 0x1000 with HOME's 0x1 bit also set.
         */
        public static final int OUT_HOME = 0x1000; //户外/私家车

        public static final int CAR = 0x1001; //车

    }

}
