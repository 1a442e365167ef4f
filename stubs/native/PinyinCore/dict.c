/* Stand-in for libPinyinCore (not served): the engine's own tables (syllables, characters by
 * syllable in frequency order, phrases in frequency order, simplified->traditional pairs, emoji
 * words, handwriting characters by stroke count). */

const char PC_SYL[] =
    "a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu "
    "ca cai can cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou chu chua "
    "chuai chuan chuang chui chun chuo ci cong cou cu cuan cui cun cuo da dai dan dang dao de dei den "
    "deng di dia dian diao die ding diu dong dou du duan dui dun duo e ei en eng er fa fan fang fei "
    "fen feng fo fou fu ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun "
    "guo ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo ji jia jian "
    "jiang jiao jie jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke ken keng kong kou ku "
    "kua kuai kuan kuang kui kun kuo la lai lan lang lao le lei leng li lia lian liang liao lie lin "
    "ling liu long lou lu luan lun luo lv lve lue ma mai man mang mao me mei men meng mi mian miao "
    "mie min ming miu mo mou mu na nai nan nang nao ne nei nen neng ni nian niang niao nie nin ning "
    "niu nong nou nu nuan nuo nv nve nue o ou pa pai pan pang pao pei pen peng pi pian piao pie pin "
    "ping po pou pu qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun ran rang rao re ren "
    "reng ri rong rou ru ruan rui run ruo sa sai san sang sao se sen seng sha shai shan shang shao "
    "she shei shen sheng shi shou shu shua shuai shuan shuang shui shun shuo si song sou su suan sui "
    "sun suo ta tai tan tang tao te teng ti tian tiao tie ting tong tou tu tuan tui tun tuo wa wai "
    "wan wang wei wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun ya "
    "yan yang yao ye yi yin ying yo yong you yu yuan yue yun za zai zan zang zao ze zei zen zeng zha "
    "zhai zhan zhang zhao zhe zhei zhen zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun "
    "zhuo zi zong zou zu zuan zui zun zuo";

const char PC_CHARS[] =
    "a啊阿 ai爱哎矮 an安按暗岸 ang昂 ao奥傲 ba吧把八爸巴 bai白百拜败 ban办半班般板 bang帮棒 "
    "bao包报保宝抱 bei被北背备杯 ben本笨 bi比笔必币闭 bian边变便编 biao表标 bie别 bing病冰兵 "
    "bo波博 bu不部步布补 ca擦 cai才菜采彩财 can参餐 cao草 ce测册 ceng层曾 cha查茶差 chan产 "
    "chang长常场唱厂 chao超朝吵 che车 chen陈晨 cheng成城程称 chi吃持迟 chong重充 chou丑 "
    "chu出处初 chuan穿传船 chuang床窗 chun春 ci次此词 cong从 cu粗 cuo错 da大打答达 dai带代待 "
    "dan但单蛋 dang当 dao到道倒 de的得地德 deng等灯 di地第低弟底 dian点电店 diao掉 die爹 "
    "ding定顶 dong东动懂冬 dou都豆 du读度独 duan段短断 dui对队 dun顿 duo多朵 e饿恶 en嗯恩 "
    "er二儿而耳 fa发法 fan饭反繁 fang方放房 fei飞非费 fen分份 feng风 fu服父付福 gai该改 "
    "gan干感敢 gang刚 gao高告 ge个哥歌格 gei给 gen跟根 geng更 gong工公功共 gou够狗 gu古故 "
    "gua挂 guai怪 guan关管 guang光广 gui贵 guo国过果 ha哈 hai还孩海 han汉 hang行 hao好号 "
    "he和喝合何 hei黑嘿 hen很 hong红 hou后候 hu户湖 hua话花化画 huai坏 huan欢换 huang黄 "
    "hui会回 huo活火或 ji几机记鸡级 jia家加 jian见间件简 jiang将讲 jiao叫教觉脚 jie姐接节 "
    "jin进今金近 jing经精静 jiu就九久酒 ju句局 jue觉决 ka卡 kai开 kan看 kao考靠 ke可课 "
    "kong空 kou口 ku哭苦 kuai快块 la拉啦 lai来 lan蓝 lao老 le了乐 lei类累 leng冷 li里理力 "
    "lian脸连 liang两亮 liao了 lin林 ling零 liu六留 long龙 lu路 lv绿 lve略 ma吗妈马嘛 mai买卖 "
    "man满慢 mang忙 mao毛猫 me么 mei没美每妹 men们门 meng梦 mi米密 mian面 min民 ming明名 "
    "mo么 mu木 na那哪拿 nai奶 nan难男 nao脑 ne呢 neng能 ni你尼泥 nian年念 niang娘 niu牛 nu努 "
    "nv女 o哦 ou欧 pa怕 pai排 pang胖 pao跑 peng朋 pi皮 pian片 piao票漂 pin品 ping平苹 po婆 "
    "qi起其气七 qian前钱千 qiang强 qiao桥 qie且 qin亲 qing请情清 qiu球 qu去取 quan全 que却确 "
    "ran然 rang让 re热 ren人认 ri日 rong容 ru如入 san三 se色 sha啥 shan山 shang上商 shao少 "
    "she设 shei谁 shen什身深 sheng生声 shi是时事十 shou手收 shu书输 shui水睡 shuo说 si四思死 "
    "song送 su诉 sui虽岁 suo所 ta他她它 tai太 tan谈 tang糖 tao套 te特 ti体题 tian天 tiao条 "
    "tie铁 ting听 tong同 tou头 tu图 tuo脱 wa哇 wai外 wan完晚万玩 wang王网往忘 wei为位 wen问文 "
    "wo我 wu五无午物 xi西喜息洗 xia下夏 xian现先线 xiang想向 xiao小笑 xie谢写 xin新心信 "
    "xing行星 xiu休 xu需 xue学 ya呀 yan眼言 yang样 yao要 ye也夜 yi一以已意 yin因音 ying应英 "
    "yong用 you有又 yu鱼雨语 yuan元远 yue月 yun云 zai在再 zan咱 zao早 ze则 zen怎 zhan站 "
    "zhang张 zhao找 zhe这着 zhen真 zheng正 zhi只知 zhong中种 zhou周 zhu住主 zhun准 zi自字子 "
    "zong总 zou走 zu组 zui最 zuo做作坐";

/* '#' marks a place name (candidate type 13) */
const char PC_PHRASES[] =
    "wo'men我们 ni'men你们 ta'men他们 ni'hao你好 xie'xie谢谢 shen'me什么 mei'you没有 ke'yi可以 "
    "zhi'dao知道 xian'zai现在 shi'hou时候 jin'tian今天 ming'tian明天 zuo'tian昨天 zi'ji自己 "
    "zhe'ge这个 na'ge那个 yin'wei因为 suo'yi所以 dan'shi但是 ru'guo如果 yi'jing已经 hai'shi还是 "
    "jiu'shi就是 bu'shi不是 yi'ge一个 yi'qi一起 yi'xia一下 yi'yang一样 xi'huan喜欢 #zhong'guo中国 "
    "#bei'jing北京 #shang'hai上海 peng'you朋友 gong'zuo工作 xue'xi学习 xue'xiao学校 lao'shi老师 "
    "xue'sheng学生 tong'xue同学 shi'jian时间 wen'ti问题 shi'qing事情 dong'xi东西 di'fang地方 "
    "jue'de觉得 ying'gai应该 xu'yao需要 xi'wang希望 kai'shi开始 hui'jia回家 chi'fan吃饭 "
    "shui'jiao睡觉 shou'ji手机 dian'hua电话 dian'nao电脑 wang'luo网络 wei'xin微信 shu'ru'fa输入法 "
    "shu'ru输入 pin'yin拼音 han'zi汉字 zhong'wen中文 sheng'ri'kuai'le生日快乐 kuai'le快乐 "
    "sheng'ri生日 xin'nian'kuai'le新年快乐 xin'nian新年 wan'shang晚上 zao'shang早上 zhong'wu中午 "
    "xia'wu下午 shang'wu上午 zao'shang'hao早上好 wan'an晚安 zai'jian再见 dui'bu'qi对不起 "
    "mei'guan'xi没关系 bu'ke'qi不客气 bu'hao'yi'si不好意思 wo'ai'ni我爱你 ai'qing爱情 jia'ren家人 "
    "ma'ma妈妈 ba'ba爸爸 ge'ge哥哥 jie'jie姐姐 di'di弟弟 mei'mei妹妹 hai'zi孩子 nv'er女儿 er'zi儿子 "
    "lao'po老婆 lao'gong老公 bao'bei宝贝 yi'sheng医生 yi'yuan医院 shen'ti身体 jian'kang健康 "
    "tian'qi天气 xia'yu下雨 piao'liang漂亮 gao'xing高兴 kai'xin开心 jia'you加油 xiu'xi休息 "
    "xia'ban下班 shang'ban上班 gong'si公司 lao'ban老板 duo'shao多少 zen'me怎么 zen'me'yang怎么样 "
    "wei'shen'me为什么 na'li哪里 zhe'li这里 zhe'yang这样 da'jia大家 zhen'de真的 hao'de好的 "
    "shi'de是的 ke'neng可能 yi'ding一定 fei'chang非常 te'bie特别 bi'jiao比较 ran'hou然后 qi'shi其实 "
    "sui'ran虽然 er'qie而且 huo'zhe或者 hai'you还有 zhi'shi只是 zhi'you只有 fa'xian发现 chu'lai出来 "
    "qi'lai起来 hui'lai回来 guo'lai过来 chu'qu出去 hui'qu回去 kan'jian看见 ting'shuo听说 gao'su告诉 "
    "ren'shi认识 dian'ying电影 yin'yue音乐 you'xi游戏 shi'pin视频 tu'pian图片 biao'qing表情 "
    "wen'jian文件 xin'xi信息 xiao'xi消息 cheng'shi城市 shi'jie世界 guo'jia国家 ren'min人民 "
    "she'hui社会 jing'ji经济 fa'zhan发展 li'shi历史 wen'hua文化 sheng'huo生活 gong'zi工资 "
    "fang'fa方法 ban'fa办法 yi'si意思 zhu'yi注意 an'quan安全 bang'zhu帮助 bang'mang帮忙 zhun'bei准备 "
    "dang'ran当然 guan'xi关系 ji'hui机会 jie'guo结果 cheng'gong成功 nu'li努力 fei'ji飞机 huo'che火车 "
    "qi'che汽车 di'tie地铁 ji'chang机场 che'zhan车站 chao'shi超市 shang'dian商店 shui'guo水果 "
    "ping'guo苹果 mi'fan米饭 mian'tiao面条 ka'fei咖啡 niu'nai牛奶 zao'fan早饭 wu'fan午饭 wan'fan晚饭 "
    "he'shui喝水 yi'fu衣服 yan'se颜色 hong'se红色 zhou'mo周末 xing'qi星期 jin'nian今年 ming'nian明年 "
    "qu'nian去年 xiao'shi小时 fen'zhong分钟 ma'shang马上 deng'deng等等 yi'hou以后 yi'qian以前 "
    "zhi'qian之前 zhi'hou之后 zui'hou最后 di'yi第一 xia'ci下次 #xi'an西安 #guang'zhou广州 "
    "#shen'zhen深圳 #tian'jin天津 #chong'qing重庆 #nan'jing南京 #hang'zhou杭州 #cheng'du成都 "
    "#wu'han武汉 ha'ha哈哈 ha'ha'ha哈哈哈 he'he呵呵 hei'hei嘿嘿 hao'ba好吧 zai'ma在吗 gan'ma干嘛 "
    "ni'hao'ma你好吗 hao'jiu'bu'jian好久不见 gong'xi'fa'cai恭喜发财 wan'shi'ru'yi万事如意 "
    "ren'gong'zhi'neng人工智能 mi'ma密码 zhang'hao账号 deng'lu登录 zhu'ce注册 xia'zai下载 fa'song发送 "
    "hong'bao红包 jin'bi金币 ti'xian提现 ren'wu任务 qian'dao签到 fen'xiang分享 yao'qing邀请 "
    "she'zhi设置 pi'fu皮肤 jian'pan键盘 yu'yin语音 bian'sheng变声 shou'xie手写 fan'ti繁体 jian'ti简体 "
    "lian'xiang联想 ci'ku词库 ni'hao'a你好啊 xie'xie'ni谢谢你 zhong'hua中华 ren'men人们";

const char PC_TRAD[] =
    "们們这這个個来來时時说說国國对對会會学學为為发發后後么麼过過还還没沒样樣动動进進见見"
    "长長开開关關头頭话話东東车車书書电電马馬鸟鳥鱼魚爱愛欢歡乐樂门門问問间間听聽气氣华華"
    "实實现現经經儿兒里裏么麼谢謝语語让讓认認识識亲親请請让讓点點钱錢买買卖賣飞飛机機场場"
    "网網络絡图圖读讀写寫记記应應该該许許难難脑腦岁歲级級节節红紅绿綠张張兴興乐樂热熱万萬";

/* word:emoji,emoji ... separated by spaces */
const char PC_EMOJI[] =
    "开心:😄,😊 高兴:😄 哈哈:😂,🤣 笑:😄 哭:😭 难过:😢 生气:😠 爱:❤ 心:❤ 我爱你:😘,❤ 好的:👌 "
    "赞:👍 棒:👍 谢谢:🙏 再见:👋 晚安:🌙 早上好:☀ 生日快乐:🎂 生日:🎂 红包:🧧 加油:💪 钱:💰 "
    "猫:🐱 狗:🐶 花:🌹 太阳:☀ 下雨:🌧 吃饭:🍚 咖啡:☕ 飞机:✈ 汽车:🚗 电话:📞 手机:📱 电脑:💻 "
    "音乐:🎵 火:🔥";

/* handwriting: characters by stroke count 1..16 */
const char *PC_HW[] = {
    "一乙", "二十人八九了力儿入几刀又七厂", "三大小口山上下千女子土工才万个门飞马也么",
    "中天不太日月水火木心手文方王五六开从今见长少", "生白目石立主出四正必用半东头可它他只电们",
    "有在地年多好同自问老机会全百过先字", "我你来这还没把时里作走身花两", "的和知国到现学所事明朋些话",
    "是说要看很前点觉种便", "家都能起爱高样拿被热", "得做象唱常情第望", "就最然道遇喜谢",
    "想意新感零错", "歌算鼻", "题趣影", "整器"
};
const int PC_HW_N = 16;

/* Wubi: code:characters or words, in frequency order; one-letter codes are the 25 simplest */
const char PC_WB[] =
    "g:一 f:地 d:在 s:要 a:工 h:上 j:是 k:中 l:国 m:同 n:民 b:了 v:发 c:以 x:经 y:主 u:产 i:不 o:为 "
    "p:这 q:我 w:人 e:有 r:的 t:和 wq:你 vb:好 wu:们 wb:他 vbn:她 pe:家 ip:学 tg:生 dd:大 "
    "ri:白 jj:日 ee:月 ss:木 ii:水 oo:火 ff:土 mm:山 kk:口 hh:目 gg:王 tt:竹 yy:言 nn:已 "
    "wqiy:你 vbg:好 trnt:我 wun:们 khk:中 lgyi:国 rqyy:的 jghu:是 bnh:了 gii:不 dhfd:在 def:有 "
    "tkg:和 ypi:这 hhgg:上 dddd:大 ipbf:学 tgd:生 wwww:人 "
    "wqvb:你好 trwu:我们 khlg:中国 iptg:学生 wwna:人民 khyy:中文 aawt:工作";

/* strokes (1 heng 2 shu 3 pie 4 dian 5 zhe):character, in frequency order */
const char PC_STROKE[] =
    "32511354:的 1:一 251112134:是 52:了 3121534:我 1324:不 34:人 132121:在 32525:他 132511:有 "
    "4134251:这 342:个 1431234:来 25112141:国 2512:中 3235234:你 531521:好 1134:天 11:二 111:三 "
    "12:十 134:大 234:小 251:口 2511:日 3511:月 1234:木 2534:水 4334:火 121:土 252:山 211:上 "
    "124:下 1121:王 3112:手 4134:文 531:女 521:子 525:也 35:儿 5:乙 132:才 35251:们 341:个";

/* English words for the English keyboard, most common first */
const char PC_EN[] =
    "the and you that was for are with his they have this from what some other were which when "
    "your said each she time will can about many then them these would like long make thing see "
    "him two has look more day could come did number sound most people over know water than call "
    "first who may down side been now find any new work part take get place made live where after "
    "back little only round man year came show every good give our under name very through just "
    "great think say help low line turn cause much mean before move right boy old too same tell "
    "does set three want air well also play small end put home read hand large add even land here "
    "must big high such follow act why ask men change went light kind off need house picture try "
    "again animal point mother world near build self earth father hello hi ok okay yes no please "
    "thanks thank sorry love happy morning night friend phone today tomorrow weekend keyboard";
