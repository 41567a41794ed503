/*
 * Supplies fixed reference data for the location code: a fallback id and name, 31 province rows,
 * and a list of cities tied to provinces by id. CityInfo reads only the fallback pair, to seed its
 * static fields before any cache or lookup result arrives. The tables link only through string
 * ids, where column 0 of a PROVINCES row matches column 2 of a CITIES row, and no method here
 * searches them. Ids "1" to "4" have no CITIES rows, and English city names repeat across
 * provinces (for example "taizhou" under ids "16" and "14", "suzhou" under "16" and "15"), so a
 * match by name also needs the province id.
 */
package com.melnorio.location;

/**
 * Holds only static members, all public, so callers read the arrays directly; final fixes only the
 * array references, so any caller can still overwrite a row or cell and every reader sees the
 * change. PROVINCES rows carry ids "1" to "31" in order, so a row's index is its id minus one,
 * e.g. id "9" (Hebei) sits at index 8. CITIES rows are grouped by province id, and English names
 * mix case ("Eerduosi", "Ezhou"), so an exact-case comparison against lower-case input misses
 * those rows.
 */
public class CityTable {
    /**
     * Index 0 is the id and index 1 the name, the same order as the first two columns of a
     * PROVINCES row; CityInfo seeds provinceId from [0] and province from [1]. The id "-1" matches
     * no PROVINCES or CITIES row, so id-keyed code finds nothing for the fallback.
     */
    public final static String[] DEFAULT_LOCATION =
            new String[]{"-1", "Other"};

    /*
     * ID, pinyin name, Chinese short name, English name, Chinese full name
     */
    public static final String[][] PROVINCES = {{"1", "Beijing Shi", "北京",
            "Beijing", "北京市"}, {"2", "Shanghai Shi", "上海", "Shanghai",
            "上海市"}, {"3", "Tianjin Shi", "天津", "Tianjin", "天津市"}, {"4",
            "Chongqing Shi", "重庆", "Chongqing", "重庆市"}, {"5",
            "Heilongjiang Sheng", "黑龙江", "Heilongjiang", "黑龙江省"}, {"6",
            "Jilin Sheng", "吉林", "Jilin", "吉林省"}, {"7", "Liaoning", "辽宁",
            "Liaoning", "辽宁省"}, {"8", "Inner Mongolia", "内蒙古",
            "Nei Mongol", "内蒙古"}, {"9", "Hebei", "河北", "Hebei", "河北省"},
            {"10", "Henan Sheng", "河南", "Henan", "河南省"}, {"11", "Guangdong",
                    "广东", "Guangdong", "广东省"}, {"12", "Hubei", "湖北", "Hubei",
                    "湖北省"}, {"13", "Shandong Sheng", "山东", "Shandong", "山东省"},
            {"14", "Zhejiang Sheng", "浙江", "Zhejiang", "浙江省"}, {"15",
                    "Anhui Sheng", "安徽", "Anhui", "安徽省"}, {"16", "Jiangsu Sheng",
            "江苏", "Jiangsu", "江苏省"}, {"17", "Jiangxi Sheng", "江西",
            "Jiangxi", "江西省"}, {"18", "Yunnan", "云南", "Yunnan", "云南省"},
            {"19", "Ningxia Huizu Zizhiqu", "宁夏", "Ningxia", "宁夏"}, {"20",
                    "Qinghai Sheng", "青海", "Qinghai", "青海省"}, {"21", "Shanxi Sheng",
            "山西", "Shanxi", "山西省"}, {"22", "Shaanxi", "陕西", "Shaanxi",
            "陕西省"}, {"23", "Hunan", "湖南", "Hunan", "湖南省"}, {"24", "Fujian",
            "福建", "Fujian", "福建省"}, {"25", "Gansu Sheng", "甘肃", "Gansu",
            "甘肃省"}, {"26", "Sichuan Sheng", "四川", "Sichuan", "四川省"}, {"27",
            "Guangxi Zhuangzu Zizhiqu", "广西", "Guangxi", "广西"}, {"28",
            "Guizhou Sheng", "贵州", "Guizhou", "贵州省"}, {"29", "Hainan", "海南",
            "Hainan", "海南省"}, {"30", "Tibet Autonomous Region", "西藏", "Xizang",
            "西藏"}, {"31", "Xinjiang Uygur Zizhiqu", "新疆", "Xinjiang",
            "新疆"}};
    /**
     * Starts at -1, outside the 0 to 30 row range of PROVINCES, so if it is used as an index into
     * that table it must be set first or the access throws ArrayIndexOutOfBoundsException. As a
     * public static int it is shared by all code in the process with no synchronization.
     */
    public static int currentProvinceIndex = -1;

    /*
     * NAME_CH,NAME_EN,PROVINCE_ID
     */
    public static final String[][] CITIES = {{"石家庄", "shijiazhuang", "9"},
            {"张家口", "zhangjiakou", "9"}, {"承德", "chengde", "9"},
            {"唐山", "tangshan", "9"}, {"秦皇岛", "qinhuangdao", "9"},
            {"廊坊", "langfang", "9"}, {"保定", "baoding", "9"},
            {"沧州", "cangzhou", "9"}, {"衡水", "hengshui", "9"},
            {"邢台", "xingtai", "9"}, {"邯郸", "handan", "9"},

            {"太原", "taiyuan", "21"}, {"大同", "datong", "21"},
            {"朔州", "shuozhou", "21"}, {"忻州", "xinzhou", "21"},
            {"阳泉", "yangquan", "21"}, {"晋中", "jinzhong", "21"},
            {"吕梁", "luliang", "21"}, {"长治", "changzhi", "21"},
            {"临汾", "linfen", "21"}, {"晋城", "jincheng", "21"},
            {"运城", "yuncheng", "21"},

            {"呼和浩特", "huhehaote", "8"}, {"呼伦贝尔", "hulunbeier", "8"},
            {"通辽", "tongliao", "8"}, {"赤峰", "chifeng", "8"},
            {"巴彦淖尔", "bayannaoer", "8"}, {"乌兰察布", "wulanchabu", "8"},
            {"包头", "baotou", "8"}, {"鄂尔多斯", "Eerduosi", "8"},
            {"乌海", "wuhai", "8"},

            {"哈尔滨", "haerbin", "5"}, {"黑河", "heihe", "5"},
            {"伊春", "yichun", "5"}, {"齐齐哈尔", "qiqihaer", "5"},
            {"鹤岗", "hegang", "5"}, {"佳木斯", "jiamusi", "5"},
            {"双鸭山", "shuangyashan", "5"}, {"绥化", "suihua", "5"},
            {"大庆", "daqing", "5"}, {"七台河", "qitaihe", "5"},
            {"鸡西", "jixi", "5"}, {"牡丹江", "mudanjiang", "5"},

            {"长春", "changchun", "6"}, {"白城", "baicheng", "6"},
            {"松原", "songyuan", "6"}, {"吉林", "jilin", "6"},
            {"四平", "siping", "6"}, {"辽源", "liaoyuan", "6"},
            {"白山", "baishan", "6"}, {"通化", "tonghua", "6"},

            {"沈阳", "shenyang", "7"}, {"铁岭", "tieling", "7"},
            {"阜新", "fuxin", "7"}, {"抚顺", "fushun", "7"},
            {"朝阳", "chaoyang", "7"}, {"本溪", "benxi", "7"},
            {"辽阳", "liaoyang", "7"}, {"鞍山", "anshan", "7"},
            {"盘锦", "panjin", "7"}, {"锦州", "jinzhou", "7"},
            {"葫芦岛", "huludao", "7"}, {"营口", "yingkou", "7"},
            {"丹东", "dandong", "7"}, {"大连", "dalian", "7"},
            {"华东地区", "huadongdiqu", "7"},

            {"南京", "nanjing", "16"}, {"连云港", "lianyungang", "16"},
            {"徐州", "xuzhou", "16"}, {"宿迁", "suqian", "16"},
            {"淮安", "huaian", "16"}, {"盐城", "yancheng", "16"},
            {"泰州", "taizhou", "16"}, {"扬州", "yangzhou", "16"},
            {"镇江", "zhenjiang", "16"}, {"南通", "nantong", "16"},
            {"常州", "changzhou", "16"}, {"无锡", "wuxi", "16"},
            {"苏州", "suzhou", "16"},

            {"杭州", "hangzhou", "14"}, {"湖州", "huzhou", "14"},
            {"嘉兴", "jiaxing", "14"}, {"绍兴", "shaoxing", "14"},
            {"舟山", "zhoushan", "14"}, {"宁波", "ningbo", "14"},
            {"金华", "jinhua", "14"}, {"衢州", "quzhou", "14"},
            {"台州", "taizhou", "14"}, {"丽水", "lishui", "14"},
            {"温州", "wenzhou", "14"},

            {"合肥", "hefei", "15"}, {"淮北", "huaibei", "15"},
            {"亳州", "bozhou", "15"}, {"宿州", "suzhou", "15"},
            {"蚌埠", "bengbu", "15"}, {"阜阳", "fuyang", "15"},
            {"淮南", "huainan", "15"}, {"滁州", "chuzhou", "15"},
            {"六安", "luan", "15"}, {"马鞍山", "maanshan", "15"},
            {"巢湖", "chaohu", "15"}, {"芜湖", "wuhu", "15"},
            {"宣城", "xuancheng", "15"}, {"铜陵", "tongling", "15"},
            {"池州", "chizhou", "15"}, {"安庆", "anqing", "15"},
            {"黄山", "huangshan", "15"},

            {"福州", "fuzhou", "24"}, {"宁德", "ningde", "24"},
            {"南平", "nanping", "24"}, {"三明", "sanming", "24"},
            {"莆田", "putian", "24"}, {"龙岩", "longyan", "24"},
            {"泉州", "quanzhou", "24"}, {"漳州", "zhangzhou", "24"},
            {"厦门", "xiamen", "24"},

            {"南昌", "nanchang", "17"}, {"九江", "jiujiang", "17"},
            {"景德镇", "jingdezhen", "17"}, {"上饶", "shangrao", "17"},
            {"鹰潭", "yingtan", "17"}, {"抚州", "fuzhou", "17"},
            {"新余", "xinyu", "17"}, {"宜春", "yichun", "17"},
            {"萍乡", "pingxiang", "17"}, {"吉安", "jian", "17"},
            {"赣州", "ganzhou", "17"},

            {"济南", "jinan", "13"}, {"德州", "dezhou", "13"},
            {"滨州", "binzhou", "13"}, {"东营", "dongying", "13"},
            {"烟台", "yantai", "13"}, {"威海", "weihai", "13"},
            {"淄博", "zibo", "13"}, {"潍坊", "weifang", "13"},
            {"聊城", "liaocheng", "13"}, {"泰安", "taian", "13"},
            {"莱芜", "laiwu", "13"}, {"青岛", "qingdao", "13"},
            {"日照", "rizhao", "13"}, {"济宁", "jining", "13"},
            {"菏泽", "heze", "13"}, {"临沂", "linyi", "13"},
            {"枣庄", "zaozhuang", "13"},

            {"郑州", "zhengzhou", "10"}, {"安阳", "anyang", "10"},
            {"鹤壁", "hebi", "10"}, {"濮阳", "puyang", "10"},
            {"新乡", "xinxiang", "10"}, {"焦作", "jiaozuo", "10"},
            {"三门峡", "sanmenxia", "10"}, {"开封", "kaifeng", "10"},
            {"洛阳", "luoyang", "10"}, {"商丘", "shangqiu", "10"},
            {"许昌", "xuchang", "10"}, {"平顶山", "pingdingshan", "10"},
            {"周口", "zhoukou", "10"}, {"漯河", "luohe", "10"},
            {"南阳", "nanyang", "10"}, {"驻马店", "zhumadian", "10"},
            {"信阳", "xinyang", "10"},

            {"武汉", "wuhan", "12"}, {"十堰", "shiyan", "12"},
            {"襄樊", "xiangfan", "12"}, {"随州", "suizhou", "12"},
            {"荆门", "jingmen", "12"}, {"孝感", "xiaogan", "12"},
            {"宜昌", "yichang", "12"}, {"黄冈", "huanggang", "12"},
            {"鄂州", "Ezhou", "12"}, {"荆州", "jingzhou", "12"},
            {"黄石", "huangshi", "12"}, {"咸宁", "xianning", "12"},

            {"长沙", "changsha", "23"}, {"岳阳", "yueyang", "23"},
            {"张家界", "zhangjiajie", "23"}, {"常德", "changde", "23"},
            {"益阳", "yiyang", "23"}, {"湘潭", "xiangtan", "23"},
            {"株洲", "zhuzhou", "23"}, {"娄底", "loudi", "23"},
            {"怀化", "huaihua", "23"}, {"邵阳", "shaoyang", "23"},
            {"衡阳", "hengyang", "23"}, {"永州", "yongzhou", "23"},
            {"郴州", "chenzhou", "23"},

            {"广州", "guangzhou", "11"}, {"韶关", "shaoguan", "11"},
            {"梅州", "meizhou", "11"}, {"河源", "heyuan", "11"},
            {"清远", "qingyuan", "11"}, {"潮州", "chaozhou", "11"},
            {"揭阳", "jieyang", "11"}, {"汕头", "shantou", "11"},
            {"肇庆", "zhaoqing", "11"}, {"惠州", "huizhou", "11"},
            {"佛山", "foshan", "11"}, {"东莞", "dongguan", "11"},
            {"云浮", "yunfu", "11"}, {"汕尾", "shanwei", "11"},
            {"江门", "jiangmen", "11"}, {"中山", "zhongshan", "11"},
            {"深圳", "shenzhen", "11"}, {"珠海", "zhuhai", "11"},
            {"阳江", "yangjiang", "11"}, {"茂名", "maoming", "11"},
            {"湛江", "zhanjiang", "11"},

            {"南宁", "nanning", "27"}, {"桂林", "guilin", "27"},
            {"河池", "hechi", "27"}, {"贺州", "hezhou", "27"},
            {"柳州", "liuzhou", "27"}, {"百色", "baise", "27"},
            {"来宾", "laibin", "27"}, {"梧州", "wuzhou", "27"},
            {"贵港", "guigang", "27"}, {"玉林", "yulin", "27"},
            {"崇左", "chongzuo", "27"}, {"钦州", "qinzhou", "27"},
            {"防城港", "fangchenggang", "27"}, {"北海", "beihai", "27"},

            {"海口", "haikou", "29"}, {"三亚", "sanya", "29"},

            {"成都", "chengdu", "26"}, {"广元", "guangyuan", "26"},
            {"巴中", "bazhong", "26"}, {"绵阳", "mianyang", "26"},
            {"德阳", "deyang", "26"}, {"达州", "dazhou", "26"},
            {"南充", "nanchong", "26"}, {"遂宁", "suining", "26"},
            {"广安", "guangan", "26"}, {"资阳", "ziyang", "26"},
            {"眉山", "meishan", "26"}, {"雅安", "yaan", "26"},
            {"内江", "neijiang", "26"}, {"乐山", "leshan", "26"},
            {"自贡", "zigong", "26"}, {"泸州", "luzhou", "26"},
            {"宜宾", "yibin", "26"}, {"攀枝花", "panzhihua", "26"},

            {"贵阳", "guiyang", "28"}, {"遵义", "zunyi", "28"},
            {"六盘水", "liupanshui", "28"}, {"安顺", "anshun", "28"},

            {"昆明", "kunming", "18"}, {"昭通", "zhaotong", "18"},
            {"丽江", "lijiang", "18"}, {"曲靖", "qujing", "18"},
            {"保山", "baoshan", "18"}, {"玉溪", "yuxi", "18"},
            {"临沧", "lincang", "18"}, {"普洱", "puer", "18"},

            {"拉萨", "lasa", "30"},

            {"西安", "xian", "22"}, {"榆林", "yulin", "22"},
            {"延安", "yanan", "22"}, {"铜川", "tongchuan", "22"},
            {"渭南", "weinan", "22"}, {"宝鸡", "baoji", "22"},
            {"咸阳", "xianyang", "22"}, {"商洛", "shangluo", "22"},
            {"汉中", "hanzhong", "22"}, {"安康", "ankang", "22"},

            {"兰州", "lanzhou", "25"}, {"嘉峪关", "jiayuguan", "25"},
            {"酒泉", "jiuquan", "25"}, {"张掖", "zhangye", "25"},
            {"金昌", "jinchang", "25"}, {"武威", "wuwei", "25"},
            {"白银", "baiyin", "25"}, {"庆阳", "qingyang", "25"},
            {"平凉", "pingliang", "25"}, {"定西", "dingxi", "25"},
            {"天水", "tianshui", "25"}, {"陇南", "longnan", "25"},

            {"西宁", "xining", "20"},

            {"银川", "yinchuan", "19"}, {"石嘴山", "shizuishan", "19"},
            {"吴忠", "wuzhong", "19"}, {"中卫", "zhongwei", "19"},
            {"固原", "guyuan", "19"},

            {"乌鲁木齐", "wulumuqi", "31"}, {"克拉玛依", "kelamayi", "31"},};

}
