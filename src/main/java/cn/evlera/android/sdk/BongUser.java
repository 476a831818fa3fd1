/*
 * Serializable user profile with chainable setters, persisted by BongManager under the bong_user
 * key. Besides body data it holds the band's MAC and type, which only same-package code can set.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.BaseModel;
import cn.evlera.android.sdk.model.bong.BongType;

import com.lib.util.log.Log;

/**
 * Bong的用户信息对象
 * <p/>
 * 该对象需要被序列化
 *
 */
public class BongUser extends BaseModel {
    /**
     * Fixed so that cached serialized profiles keep deserializing after the class changes.
     */
    private static final long serialVersionUID = 3430774665157766574L;
    private static final String TAG = BongUser.class.getSimpleName() ;

    private long id;
    private String name;
    private int gender;
    private int birthday; // 例如 19900101
    private double weight;
    private int height;
    private String bongMac;
    /**
     * Default type until a pid is resolved by setBongTypeByPid.
     */
    private BongType bongType = BongType.bong2;

    /**
     * 男
     */
    public static final int GENDER_MAN = 1;
    /**
     * 女
     */
    public static final int GENDER_WOMAN = 2;


    public long getId() {
        return id;
    }

    public BongUser setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public BongUser setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 男为 1，女为 2
     *
     * @return 获取性别
     */
    public int getGender() {
        return gender;
    }

    /**
     * 男为 1，女为 2
     *
     * @param gender 男为 1，女为 2
     * @return 当前的BongUser对象自己，以支持连续调用
     */
    public BongUser setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getBirthday() {
        return birthday;
    }

    public BongUser setBirthday(int birthday) {
        this.birthday = birthday;
        return this;
    }

    public double getWeight() {
        return weight;
    }

    public BongUser setWeight(double weight) {
        this.weight = weight;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public BongUser setHeight(int height) {
        this.height = height;
        return this;
    }

    /*********************** Setting ***********************/

    /**
     * 获取Bong手环的硬件MAC地址
     *
     * @return 获取Bong的硬件MAC地址
     */
    String getBongMac() {
        return bongMac;
    }

    /**
     * 设置Bong手环的MAC地址
     *
     * @param bongMac Bong的MAC地址
     * @return 返回当前的BongUser实例对象
     */
    BongUser setBongMac(String bongMac) {
        // Stored as given; BongManager only passes the colon-separated, upper-case form built from
        // the server reply.
        this.bongMac = bongMac;
        return this;
    }


    /**
     * 获取Bong类型
     *
     * @return bongType the type
     */
    public BongType getBongType() {
        return bongType;
    }

    /**
     * 设置Bong类型
     *
     * @param bongType the type
     */
    void setBongType(BongType bongType) {
        // Unlike setBongTypeByPid it leaves BongConst untouched and does not return this for
        // chaining.
        this.bongType = bongType;
    }

    BongUser setBongTypeByPid(int pid) {
        // Resolves the pid, then pushes the resolved type's own pid into BongConst, so this global
        // setting follows whichever user last refreshed; returning this lets BongManager chain it
        // after setBongMac.
        this.bongType = BongType.getTypeByPid(pid) ;
        Log.info(TAG, "bong type: " + this.bongType);
        BongConst.changeBongType(this.bongType.getPid());
        return this;
    }

    @Override
    public String toString() {
        return "BongUser{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", weight=" + weight +
                ", height=" + height +
                ", bongMac='" + bongMac + '\'' +
                ", bongType=" + bongType +
                "} ";
    }
}
