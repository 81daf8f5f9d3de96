/*
 * Produces JavaScript source text for a host to inject into loaded web pages: a script-tag loader,
 * an ad remover that records removal rules, a login-form autofill helper, a touch-driven image
 * finder and two video detectors. None of the methods runs anything; each only returns a string.
 * The ad remover, autofill and video scripts report back through a page-global object named
 * phoenix, which they expect to exist. The image finder instead keeps its result in a page global
 * that a getter function returns. Order matters in two places: the loader's text still holds a %s
 * placeholder for the script address, and the restart script only acts after the video spider
 * script has run in the same page.
 */
package com.sysazo.downloader.utils;

import app.text.StringBuilders;

/**
 * Holds only static methods and no fields, so each call builds a fresh string. Repeat injection is
 * handled inside the image finder and video spider scripts through page globals, not through any
 * Java state.
 */
public class Remote {

    /**
     * Script that adds a script tag with the given id, loading the url put in for %s, unless one is already there.
     */
    public static String getPageJs(String methodName) {
        // methodName is pasted raw into the script as a function name, as the string given to
        // setTimeout and as an element id, so it must be a plain identifier without quotes,
        // backslashes or percent signs. With "loadX" the result schedules loadX() with no delay,
        // and loadX returns early if an element with id loadX already exists, so a second
        // injection adds no second tag. The %s must be filled, for example through String.format,
        // before injection.
        return StringBuilders.join(new StringBuilder().append("setTimeout(\"").append(methodName).append("()\"); function ").append(methodName)
                        .append("(){if(document.getElementById(\""), methodName,
                "\")){return;}var script=document.createElement('script');script.async=1;script.id=\"", methodName,
                "\";script.src=\"%s\";document.getElementsByTagName(\"head\")[0].appendChild(script)};");
    }


    /**
     * Returns a script that only defines functions; nothing runs until the host calls
     * removeAdElementAndSaveInfo(url, type, touchY), with type 0 matching links by href and 1
     * matching images by src. A touchY of 0 hides a match but neither saves a rule nor reports a
     * miss. Otherwise a miss calls phoenix.notifyNotFindAd. A hit is hidden and saved through
     * phoenix.addAdBlockRule with the page host and a JSON rule. The rule holds a selector rooted
     * at body that uses each element's first class, and either the element's first class with its
     * index in the document, or the nearest classed ancestor's class and index plus the element's
     * tag position.
     */
    public static String getAdBlockJs() {
        // Decoding applies unescape at most three times, and only while a % appears after the
        // first character. A candidate matches when its decoded address, less one trailing slash,
        // equals the given url or is a suffix of it. Among matches, the one whose summed offsetTop
        // is nearest touchY wins: at 500, offsets of 120 and 480 give gaps of 380 and 20, so the
        // second is taken. The hidden node then climbs to parents while parent height minus start
        // height, minus 18 for every li parent met, stays between 0 and 40. So a 100px link inside
        // a 130px div climbs, but a 200px grandparent stops it.
        return "function removeAdElementAndSaveInfo(url,type,touchY){    " +
                "  if(url==null||url.length==0){        return null;    }   " +
                " var longClickElement=null;    var adElement=null;    if(type==0){" +
                "        var tagAList=document.getElementsByTagName(\"a\");" +
                "        longClickElement=getLongClickElement(tagAList,url,0,touchY);" +
                "    }else if(type==1){        var tagImgList=document.getElementsByTagName(\"img\");" +
                "        longClickElement=getLongClickElement(tagImgList,url,1,touchY);" +
                "    }    if(longClickElement!=null){        adElement=getAdElement(longClickElement);" +
                "        saveAdElementInfo(adElement,touchY);        phoenixRemoveNode(adElement);" +
                "    }else{       " +
                " if(touchY!=0){        phoenix.notifyNotFindAd();        }    }}" +
                "function phoenixRemoveNode(el){    el.style.display=\"none\";" +
                "    el.style.height=\"0px\";    el.style.width=\"0px\";    el.style.position=\"absolute\";    " +
                "el.style.left=\"-1000px\";    if(el.style.visibility){        el.style.visibility=\"hidden\";    " +
                "}    if(el.style.opacity){        el.style.opacity=\"0\";    }}" +
                "function strEndWith(str,subStr){    if(!subStr||subStr.length==0||!str||str.length==0||subStr.length>str.length){" +
                "        return false;    }    if(str.substring(str.length-subStr.length)==subStr){" +
                "        return true;    }else{        return false;    }" +
                "}function getLongClickElement(tagList,url,type,touchY){  if(!tagList||!url){    return null;}var el=null;var elInLoop=null;" +
                "url=urlDecode(url); var tagArray=new Array();for(var i=0;i<tagList.length;i++){elInLoop=tagList[i]; " +
                "   var hrefStr;if(type==0){hrefStr=elInLoop.href;}else{hrefStr=elInLoop.src; }        if(!hrefStr||hrefStr.length==0){continue;} " +
                "       if(hrefStr!=null&&hrefStr.length>0){var eurl=urlDecode(hrefStr);var hrefLenth=eurl.length;if(eurl||eurl.length>0){" +
                "               if(eurl[hrefLenth-1]==\"/\"){eurl=eurl.substring(0,hrefLenth-1);}var urlLenth=url.length;if(url[urlLenth-1]==\"/\"){" +
                "                       url=url.substring(0,urlLenth-1);}if(eurl==url||strEndWith(url,eurl)){                       tagArray.push(elInLoop);" +
                "                       }else{                    elInLoop=null;                }            }" +
                "       }        }if(tagArray.length>0){el=tagArray[0];var minDiff=Math.abs(touchY-getPosY(el));" +
                "        for(var i=1;i<tagArray.length;i++){var tmpEl=tagArray[i];var tmpDiff=Math.abs(touchY-getPosY(tmpEl));" +
                "                if(tmpDiff<minDiff){el=tmpEl;minDiff=tmpDiff;}" +
                "        }}return el;}function getPosY(obj){var curtop=0;if(obj.offsetParent){" +
                "        while(obj.offsetParent){curtop+=obj.offsetTop;obj=obj.offsetParent;" +
                "            }}else if(obj.y){curtop+=obj.y;}" +
                "    return curtop;}function getAdElement(el){    var adElement=el;var maxSpaceHeight=40;var orgHeight=el.offsetHeight;" +
                "    var marginAndPadding=0;    if(orgHeight>0){        while(adElement.parentNode!=null&&adElement.parentNode.tagName.toLowerCase()!=\"body\"){            " +
                "var parentEl=adElement.parentNode;            if(parentEl.tagName.toLowerCase()==\"li\"){marginAndPadding=marginAndPadding+18;}            " +
                "var spaceHeight=(parentEl.offsetHeight-orgHeight-marginAndPadding);            if(spaceHeight>maxSpaceHeight||spaceHeight<0){" +
                "                break;            }            adElement=parentEl;        }    }    return adElement;}" +
                "function saveAdElementInfo(adElement,touchY){    if(touchY==0) return;    var ruleItem=new Object;    " +
                "ruleItem.css_selector=getAdCssSelector(adElement);    var hasClassName=false;    if(adElement.className&&isNaN(adElement.className)){" +
                "        var currentClassName=getTransformedClassName(adElement.className);        if(currentClassName&&currentClassName.length>0){" +
                "          hasClassName=true;            ruleItem.class_name=currentClassName;            ruleItem.class_name_index=" +
                "getIndexByClassName(adElement,ruleItem.class_name);        }    }    if(!hasClassName){        var parentElmentWithClassName=" +
                "getParentElementHavingClassName(adElement);        if(parentElmentWithClassName.tagName.toLowerCase()!=\"body\"){            " +
                "ruleItem.parent_class_name=getTransformedClassName(parentElmentWithClassName.className);            " +
                "ruleItem.parent_class_name_index=getIndexByClassName(parentElmentWithClassName,ruleItem.parent_class_name);            " +
                "ruleItem.tag_index=getIndexByTagName(parentElmentWithClassName,adElement);        }else{            " +
                "ruleItem.tag_index=getIndexByTagName(document.body,adElement);        }        ruleItem.tag_name=adElement.tagName;    }    ruleItem.hasUsed=false;" +
                "    phoenix.addAdBlockRule(document.location.host,JSON.stringify(ruleItem));}function getIndexByClassName(adElement,elmentClassName){    " +
                "var classIndex=-1;    var elementArray=document.getElementsByClassName(elmentClassName);    var elementCount=elementArray.length;    " +
                "for(var i=0;i<elementCount;i++){        if(adElement==elementArray[i]){            classIndex=i;            break;        }    }" +
                "    return classIndex;}function getTransformedClassName(orgClassName){    var transformClassName=\"\";    " +
                "var classNameArray=trim(orgClassName).split(\" \");    var classNameArrayLenth=classNameArray.length;    " +
                "if(classNameArrayLenth>0){ transformClassName=classNameArray[0];" +
                "     }    return transformClassName;}function getAdCssSelector(adElement){    var currentElement=adElement;    " +
                "var cssSelector=\"\";    while(currentElement!=null&&currentElement.tagName.toLowerCase()!=\"body\"){        var hasClassName=false;" +
                "        if(currentElement.className&&isNaN(currentElement.className)){            " +
                "var currentClassName=getTransformedClassName(currentElement.className);            if(currentClassName&&currentClassName.length>0){" +
                "               cssSelector=\" > \"+currentElement.tagName+\".\"+currentClassName+cssSelector;                hasClassName=true;" +
                "            }        }        if(!hasClassName){            cssSelector=\" > \"+currentElement.tagName+cssSelector;        }" +
                "        currentElement=currentElement.parentNode;    }    cssSelector=\"body\"+cssSelector;    return cssSelector;}" +
                "function trim(s){return s.replace(/(^\\s*)|(\\s*$)/g, \"\");}" +
                "function getParentElementHavingClassName(adElement){    var currentElement=adElement;    " +
                "while(currentElement!=null&&currentElement.tagName.toLowerCase()!=\"body\"){        " +
                "if(currentElement.className&&isNaN(currentElement.className)){            break;        }" +
                "        currentElement=currentElement.parentNode;    }" +
                "    return currentElement;}" +
                "function getIndexByTagName(containerElement,adElement){    var tagIndex=-1;" +
                "    var elementArray=containerElement.getElementsByTagName(adElement.tagName);    " +
                "for(var i=0;i<elementArray.length;i++){        if(elementArray[i]==adElement){" +
                "            tagIndex=i;            break;        }    }    return tagIndex;" +
                "}function urlDecode(str){var loopCount=0; while(loopCount<3&&str.indexOf(\"%\")>0){str=unescape(str); loopCount++;}return str;}";


    }


    /**
     * auto fill
     */
    public static String getAutoFillJs() {
        // Runs at once on injection and stops at the first form, among those with at least two
        // inputs, that holds a text or email field, a password field and a button (an input, else
        // the form's first button element). Saved data under the encoded key autofill: plus host
        // is split at its first semicolon into user and password. Encoding maps each character
        // code below five times the 62-character table, that is 310, to two table characters and
        // all others to three. The output is prefixed by its length's digit count and its length,
        // so ab yields 14 followed by four characters.
        return "var __f23__={" +
                "    ts:\"8ABC7DLO5MN6Z9EFGdeJfghijkHIVrstuvwWSTUXYabclmnopqKPQRxyz01234\"," +
                "s52e:function(n){" +
                "var nl=n.length,t=[],a,b,c,x,m=function(y){t[t.length]=__f23__.ts.charAt(y)}," +
                "N=__f23__.ts.length,N2=N*N,N5=N*5;" +
                "for(x=0;x<nl;x++){" +
                "a=n.charCodeAt(x);" +
                "if(a<N5)m(Math.floor(a/N)),m(a%N);" +
                "else m(Math.floor(a/N2)+5),m(Math.floor(a/N)%N),m(a%N);" +
                "}" +
                "var s=t.join(\"\");" +
                "return String(s.length).length+String(s.length)+s;},s52d:function(n){" +
                "var c=n.charAt(0)*1;" +
                "if(isNaN(c))return\"\";" +
                "c=n.substr(1,c)*1;" +
                "if(isNaN(c))return\"\";" +
                "var nl=n.length,t=[],a,f,b,x=String(c).length+1,m=function(y){return __f23__.ts.indexOf(n.charAt(y));}," +
                "N=__f23__.ts.length;" +
                "if(nl!=x+c)return\"\";" +
                "while(x<nl){" +
                "a=m(x++);" +
                "if(a<5)f=a*N+m(x);" +
                "else f=(a-5)*N*N+m(x)*N+m(x+=1);" +
                "t[t.length]=String.fromCharCode(f);" +
                "x++;" +
                "}return t.join(\"\");},};" +
                "var __autofill___={" +
                "__lastUser___:null," +
                "__isUserLogin___:0," +
                "__userNameElement___:null," +
                "__passWordElement___:null," +
                "__buttonElement___:null," +
                "getLastUser:function(){" +
                "var user_password=phoenix.getValue(__f23__.s52e(\"autofill:\"+window.location.host));" +
                "if(user_password==null)return;" +
                "user_password=__f23__.s52d(user_password);" +
                "var postion=user_password.indexOf(\";\");" +
                "if(postion==-1)return;" +
                "__autofill___.__userNameElement___.value=user_password.substring(0,postion);" +
                "__autofill___.__passWordElement___.value=user_password.substring(postion+1);}," +
                "setPasswordAndCheck:function(){" +
                "if(null===__autofill___.__userNameElement___||" +
                "null===__autofill___.__passWordElement___||" +
                "0===__autofill___.__userNameElement___.value.length||" +
                "0===__autofill___.__passWordElement___.value.length){" +
                "console.log(\"user name or password is null\");return;}" +
                "phoenix.confirmSavePassword(" +
                "__f23__.s52e(\"autofill:\"+window.location.host)," +
                "__f23__.s52e(__autofill___.__userNameElement___.value+\";\"+__autofill___.__passWordElement___.value));},checkUserName:function(input)" +
                "{if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/username/i))return true;if(\"undefined\"!==typeof(input.className)&&null!==" +
                "input.className.match(/username/i))return true;return false;},checkImage:function(input){if(\"image\"!==input.type)return false;" +
                "if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/submit|button/i))return true;if(\"undefined\"!==typeof(input.className)&&null!==input.className.match(/submit|button/i))return true;return false;}," +
                "initElement:function(){var forms=document.getElementsByTagName(\"form\");" +
                "if(forms.length==0)return;var id=0;for(id=0;id<forms.length;id++){var tmp=forms[id].getElementsByTagName(\"input\");" +
                "__autofill___.__userNameElement___=null;" +
                "__autofill___.__passWordElement___=null;" +
                "__autofill___.__buttonElement___=null;" +
                "if(tmp.length<2)continue;var index=0;" +
                "for(;index<tmp.length;index++){" +
                "if(\"undefined\"!==typeof(tmp[index].type)&&null===__autofill___.__userNameElement___&&(\"text\"===tmp[index].type||\"email\"===tmp[index].type)){" +
                "__autofill___.__userNameElement___=tmp[index];}" +
                "else if(\"undefined\"!==typeof(tmp[index].type)&&\"password\"===tmp[index].type)" +
                "__autofill___.__passWordElement___=tmp[index];" +
                "else if(\"undefined\"!==typeof(tmp[index].type)&&((\"button\"===tmp[index].type)||\"submit\"===tmp[index].type||__autofill___.checkImage(tmp[index])))" +
                "__autofill___.__buttonElement___=tmp[index];" +
                "}" +
                "if(null===__autofill___.__buttonElement___){" +
                "tmp=forms[id].getElementsByTagName(\"button\");" +
                "if(tmp.length===0)continue;" +
                "__autofill___.__buttonElement___=tmp[0];" +
                "}" +
                "if(null===__autofill___.__userNameElement___||null===__autofill___.__passWordElement___||null===__autofill___.__buttonElement___)continue;" +
                "__autofill___.getLastUser();" +
                "var node=__autofill___.__buttonElement___;" +
                "while(typeof(node.parentNode)!=\"undefined\"&&node.clientHeight>0&&node.clientHeight==node.parentNode.clientHeight){" +
                "node=node.parentNode;" +
                "}" +
                "node.addEventListener(\"click\",__autofill___.setPasswordAndCheck,false);break;}},readWork:function(){" +
                "__autofill___.initElement();},};" +
                "__autofill___.readWork();";

    }


    /**
     * fb 获取图片
     */
    public static String getDivBgJs() {
        // The guard works because the later var declaration is hoisted. On first injection the
        // name exists but is undefined, so the touch listener is added once; later injections only
        // log. Each touchstart resets the result to null. It then looks for an IMG src, or an
        // inline background or background-image value starting with url, taking the text between
        // the first brackets without surrounding double quotes, and descends into children. Only
        // inline styles count. If the touched subtree has none, the children of up to two
        // ancestors are searched. The host reads the outcome by calling __phx_get_div_bg_img__.
        return "if(typeof(___get_div_bg__)==\"undefined\"){ \n" +
                "  console.log(\"register touch listener\");\n" +
                "document.addEventListener('touchstart', function(e) { \n" +
                "e = e || window.Event; \n" +
                "var target = e.target || e.srcElement;  \n" +
                "___phx_spider_deep__ = 2; \n" +
                "___phx_touch_url__ = null;" +
                "___get_div_bg_timer__(target);\n" +
                "} ); \n\n" +
                "function __phx_get_div_bg_img__() { " +
                "return ___phx_touch_url__; " +
                "} \n\n" +
                "\n" +
                "function ___get_div_bg_timer__(e) { \n" +
                "var imageUrl = ___get_div_bg__(e); \n" +
                "if ( imageUrl != null ) { \n" +
                "imageUrl = imageUrl.replace(/(^\")|(\"$)/g,\"\"); \n" +
                "console.log(imageUrl); \n" +
                "___phx_touch_url__ = imageUrl;" +
                "} else { \n" +
                "while ( ___phx_spider_deep__ > 0 && ___phx_touch_url__ == null ) {" +
                " \n" +
                "___phx_spider_deep__--; \n\n" +
                "e = e.parentNode; \n" +
                "for (var i = 0; i < e.children.length; i++) { \n" +
                "if ( e != e.children[i] ) { \n" +
                "imageUrl = ___get_div_bg__(e.children[i]); \n" +
                "if ( imageUrl != null ) { \n" +
                "imageUrl = imageUrl.replace(/(^\")|(\"$)/g,\"\"); \n" +
                "console.log(imageUrl); \n" +
                "___phx_touch_url__ = imageUrl; " +
                "return;" +
                "} \n" +
                "} \n" +
                "} \n" +
                "} \n" +
                "console.log(\"no background found\"); \n" +
                "} \n" +
                "} \n\n" +
                "var ___get_div_bg__ = function(obj) { \n" +
                "if ( obj.tagName == \"IMG\") return obj.src; \n\n" +
                "if ( obj.style.background != null \n" +
                "&& obj.style.background != \"\" \n" +
                "&& obj.style.background.indexOf(\"url\") == 0 ) { \n" +
                "imageUrl = obj.style.background.split(\"(\")[1].split(\")\")[0]; \n \n" +
                "imageUrl = imageUrl.replace(/(^\")|(\"$)/g,\"\"); \n" +
                "return imageUrl; \n" +
                "} \n" +
                "else if ( obj.style.backgroundImage != null \n" +
                "&& obj.style.backgroundImage != \"\" \n" +
                "&& obj.style.backgroundImage.indexOf(\"url\") == 0 ) { \n" +
                "imageUrl = obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0]; \n \n" +
                "imageUrl = imageUrl.replace(/(^\")|(\"$)/g,\"\"); \n" +
                "return imageUrl; \n" +
                "} else { \n" +
                "for (var i = 0; i < obj.children.length; i++) { \n" +
                "imageUrl = ___get_div_bg__(obj.children[i]); \n" +
                "if ( imageUrl != null ) { \n" +
                "return imageUrl; \n" +
                "} \n" +
                "} \n" +
                "} \n" +
                "} \n" +
                "} else { console.log(\"fb image js, run yet\"); }";
    }


    /**
     * fb video spider
     */
    public static String getFacebookVideoSpiderJs() {
        // The script is stored in a compressed form that the leading function expands before eval
        // runs it. Each base-62 token in the body is replaced, as a whole word, by the entry at
        // that index in the bar-separated word list, and the count of 73 passed alongside sets how
        // many entries are used. An empty entry, such as those at indices 0 and 1, leaves its
        // token as it is. The body therefore cannot be edited by hand without keeping tokens and
        // list in step.
        return "eval(function(p,a,c,k,e,r){e=function(c){return(c<62?'':e(parseInt(c/62)))+((c=c%62)>35?String.fromCharCode(c+29):c.toString(36))};if('0'.replace(0,e)==0){while(c--)r[e(c)]=k[c];k=[function(e){return r[e]||e}];e=function(){return'([2-9a-dfhk-mo-zA-Z]|1\\\\w)'};c=1};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('S();2 A=-1;2 h=r;2 B=r;a S(){3(window.location.host.k(\\'youtube.com\\')>=0)7;h=r;A=setTimeout(a(){2 l=C.T(\"5\");3(l.m==0)7;D(2 i=0;i<l.m;i++){l[i].U(\\'play\\',a(){E(V)});l[i].U(\\'playing\\',a(){E(V)})}},100)};a E(5){F{3(5){3(B)7;3(h)7;h=W;2 6=\"\";2 b=\"\";3(5.G(\\'X\\')){b=5.X}3(5.8){6=5.8}H{2 d=5.T(\"source\");3(d.m>0){D(2 j=0;j<d.m;j++){3(d[j].I==\"5/mp4\"||d[j].I==\"5/3gp\"||d[j].I==\"5/3gpp\"){6=d[j].8;break}}}}2 Y=J K(\"^L\");3(!Y.M(6)){6=\\'\\'}3(b==\\'\\'||Z b==\\'10\\'){b=s(5.N)}3(6==\\'\\'||Z 6==\\'10\\'){6=O(5.N)}2 t=11(5.N);3(6.k(\\'live-dash/\\')==-1&&6.k(\\'.mpd?\\')==-1){o.p(\\'8===\\'+6+\"\\\\n,b==\"+b+\",\\\\12==\"+C.q);13(6,C.q,b,t)}}}P(e){o.p(e)}h=r};2 s=a(4){o.p(\\'s....\\'+4.14);3(4.c.u!=Q&&4.c.u!=\"\"&&4.c.u.k(\"f\")==0){9=4.c.u.v(\"(\")[1].v(\")\")[0];9=9.15(/(^\")|(\"$)/g,\"\");7 9}H 3(4.c.w!=Q&&4.c.w!=\"\"&&4.c.w.k(\"f\")==0){9=4.c.w.v(\"(\")[1].v(\")\")[0];9=9.15(/(^\")|(\"$)/g,\"\");7 9}H{D(2 i=0;i<4.16.m;i++){9=s(4.16[i]);3(9!=Q){7 9}}}};2 O=a(4){o.p(\\'O....\\'+4.14);F{3(4.G(\\'17-x\\')){2 y=18.19(4.1a.x);2 8=y.8;2 z=J K(\"^L\");3(z.M(8)){7 8}}}P(e){}7\"\"};2 11=a(4){F{3(4.G(\\'17-x\\')){2 y=18.19(4.1a.x);2 8=y.videoURL;2 z=J K(\"^L\");3(z.M(8)){7 8}}}P(e){}7\"\"};a 13(f,q,R,t){o.p(\\'f==\\'+f+\\'\\\\nimg==\\'+R+\\'\\\\12==\\'+q);B=W;clearTimeout(A);phoenix.OnVideoFound(f,q,R,t)};',[],73,'||var|if|obj|video|videoSrc|return|src|imageUrl|function|imgUrl|style|phxVideoSource||url||isParser|||indexOf|videos|length||console|log|title|false|get_video_image|videoWebUrl|background|split|backgroundImage|store|json|phxReg|phxVideoSpiderTimerId|phxVideoIsFound|document|for|parser_video|try|hasAttribute|else|type|new|RegExp|http|test|parentNode|get_video_url|catch|null|img|fbVideoSpider|getElementsByTagName|addEventListener|this|true|poster|regExp|typeof|undefined|get_video_web_url|ntitle|phxCommitVideoUrl|tagName|replace|children|data|JSON|parse|dataset'.split('|'),0,{}))";
    }


    /**
     * video spider js
     */
    public static String getVideoSpiderJs() {

        // The first-run guard relies on var hoisting, so a second injection only logs the tick
        // count. Each pass tries six host-specific handlers in a fixed order; one that returns
        // true ends the pass without rescheduling. Otherwise a pass reschedules itself while the
        // counter is five or below, giving at most six passes two seconds apart. The generic scan
        // reports each video whose address starts with http and whose width is at least half the
        // body's: with a 400px body, a 180px video is skipped. Handlers send one JSON array
        // string, while the generic path passes url, title and poster separately.
        return "if( typeof( phxVideoSpiderTicks ) == \"undefined\") {\n" +
                "var phxVideoSpiderTickCount = 5;" +
                "var phxVideoSpiderTickGap = 2000;" +
                "var phxVideoSpiderTicks = 0;" +
                "var phxVideoIsFound = false;" +
                "var phxVideoSpiderTimerId = -1;" +
                "var phxTimer = window.setTimeout;" +
                "phxVideoSpider();" +
                "}else{console.log(\"result has existed =\" + phxVideoSpiderTicks); }" +

                "function phxVideoSpiderRestart() {phxVideoIsFound = false; phxVideoSpiderTicks = phxVideoSpiderTickCount - 1; phxVideoSpiderTimerId = phxTimer( \"phxVideoSpider()\", 3000 );}" +

                "function phxVideoSpider() { " +
                "if ( phxVideoIsFound ) return;" +

                "if ( phxHandleXVideo() ) return;" +
                "if ( phxHandlePornhub() ) return;" +
                "if ( phxHandlerYouporn() ) return;" +
                "if ( phxHandlerRedTube() ) return;" +
                "if ( phxHandlerVideo() ) return;" +
                "if ( phxHandlerSpankbang() ) return;" +

                "if( window.location.host.indexOf('youtube.com') >= 0 ){return;}" +

                "phxVideoLoop();" +
                "var videos = document.getElementsByTagName( \"video\" );" +
                "if ( videos.length == 0 ) return;" +

                "var phxReg=new RegExp( \"^http\" );" +
                "for ( var i = 0; i < videos.length; i++ ) { " +
                "var phxVideoSrc = \"\"; " +
                "if ( videos[i].src ) {" +
                "var phxVideoSrc = videos[i].src; " +
                "} else { var phxVideoSource = videos[i].getElementsByTagName( \"source\" ); " +
                "if ( phxVideoSource.length > 0 ) { " +
                "for ( var j = 0; j < phxVideoSource.length; j++ ) { " +
                "if ( phxVideoSource[j].type == \"video/mp4\" || phxVideoSource[j].type == \"video/3gp\" || phxVideoSource[j].type == \"video/3gpp\" ) { " +
                "phxVideoSrc = phxVideoSource[j].src;break;}}}}" +
                "var img = '';" +
                "if(videos[i].poster) {" +
                "img = videos[i].poster;" +
                "}" +
                "if ( phxReg.test( phxVideoSrc ) && videos[i].offsetWidth >= ( document.body.offsetWidth / 2 ) ) {phxCommitVideoUrl( phxVideoSrc,document.title, img );}}}" +

                "function phxVideoLoop() { " +
                "phxVideoSpiderTicks++;" +
                "if ( phxVideoSpiderTicks <= phxVideoSpiderTickCount ) {phxVideoSpiderTimerId = phxTimer( \"phxVideoSpider()\", phxVideoSpiderTickGap );} else { return; }}" +

                "function phxCommitVideoUrl( url, title, img ) { " +
                "phxVideoSpiderTicks = phxVideoSpiderTickCount + 1; " +
                "phxVideoIsFound = true; " +
                "clearTimeout( phxVideoSpiderTimerId );" +
                "if(img === undefined) {img = '';}" +
                "phoenix.OnVideoFound( url, title, img );}" +


                "function phxHandlePornhub() {" +
                "if (window.location.host.indexOf('pornhub') < 0) return false;" +
                "try {var player = document.querySelector('video-element');var player_video_id;" +
                "if (player) {player_video_id = player.getAttribute('unique-id');player_video_id = player_video_id.split(\"_\")[1];}" +
                "if (typeof (player_video_id) != \"undefined\") {var resultData = [];" +
                "var flashvars = eval(\"flashvars_\" + player_video_id);if (typeof (flashvars) != \"undefined\") {var data = {};data.title = flashvars.video_title;data.imageUrl = flashvars.image_url;data.duration = flashvars.video_duration;data.webUrl = window.location.href;var mediaDefinitions = flashvars.mediaDefinitions;" +
                "if (mediaDefinitions) {for (var j = 0; j < mediaDefinitions.length; j++) {if (mediaDefinitions[j].format == \"mp4\") {var url = mediaDefinitions[j].videoUrl;if (url.indexOf(\".mp4\") == -1) {get_video_info(data,url);return true} else {var item = {};item.title = data.title;item.imageUrl = data.imageUrl;item.duration = data.duration;item.webUrl = data.webUrl;item.url = mediaDefinitions[j].videoUrl;item.quality = mediaDefinitions[j].quality + 'p';resultData.push(item);}}}}" +
                "if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData))}console.log('pornhub=====' + JSON.stringify(resultData));" +
                "return true}}} catch (e) {phxVideoLoop()}" +
                "return false" +
                "}" +

                "function phxHandleXVideo() {" +
                "if (window.location.host.indexOf('xnxx') < 0 && window.location.host.indexOf('xvideos')< 0) return false;" +
                "if (typeof (html5player) != \"undefined\") {var resultData = [];var title = \"\"; var img = \"\";var video_duration = 0;var metaDuration = document.querySelector('meta[property=\"og:duration\"]'); if (metaDuration != null) {video_duration = metaDuration.content;} try {" +
                "title = html5player.video_title;" +
                "img = html5player.url_thumb;" +
                "var url_high = html5player.url_high;" +
                "var url_low = html5player.url_low;" +
                "if (typeof (url_high) != 'undefined') {var data = {};data.title = title;data.imageUrl = img;data.url = url_high;data.quality = 'high';data.webUrl = window.location.href;data.duration = video_duration;resultData.push(data);}" +
                "if (typeof (url_low) != 'undefined') {var data = {};data.title = title;data.imageUrl = img;data.url = url_low;data.quality = 'low';data.webUrl = window.location.href;data.duration = video_duration;resultData.push(data);}" +
                "} catch (error) {console.log(error);}" +
                "if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData))}" +
                "console.log('resultData=====' + JSON.stringify(resultData));return true;} else {phxVideoLoop()}" +
                "return false;" +
                "}" +
                "function phxHandleXhamster() {" +
                "if (window.location.host.indexOf('xhamster.com') < 0) return false; " +
                "try {" +
                "var mp4;" +
                "try{" +
                "mp4 = window.initials.xplayerSettings.sources.standard.mp4;" +
                "}catch (e){}" +

                "if (typeof (mp4) != \"undefined\") {" +
                "var title = \"\";" +
                "var img = \"\";"+
                "try{" +
                "title = window.initials.videoEntity.title;" +
                "img = window.initials.videoEntity.thumbBig;"+
                "}catch(e){}" +

                "var resultData = [];" +
                "for (var i = 0; i < mp4.length; i++) {" +
                "var data = {};" +
                "data.title = title;" +
                "data.imageUrl = img;" +
                "data.url = mp4[i].fallback;" +
                "data.quality = mp4[i].label;" +
                "resultData.push(data);}if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData));}" +
                "console.log('pornhub=====' + JSON.stringify(resultData));return true;}}" +
                "catch (e) {console.log('phxHandleXhamster...' + e.toString());phxVideoLoop()}" +
                "return false;" +
                "}" +

                "function phxHandlerRedTube() {if (window.location.host.indexOf('redtube.com') < 0) return false;" +
                "try {var itemID = \"\";if (document.querySelector('.rt_player') != null) {itemID = document.querySelector('.rt_player').getAttribute(\"id\");" +
                "if (itemID != null) {var player = eval(\"page_params.video_player_setup.\" + itemID);if (typeof (player) != 'undefined' ) {" +
                "var resultData = [];" +

                "var img=player.playervars.image_url;" +
                "var title=player.playervars.video_title;" +
                "var quality_240p_url=player.playervars.quality_240p;" +
                "var quality_480p_url=player.playervars.quality_480p;" +
                "var quality_720p_url=player.playervars.quality_720p;" +
                "var quality_1280_url=player.playervars.quality_1280;" +

                "if(typeof(quality_1280_url)!=\"undefined\") { var data = {};data.title = title;data.imageUrl = img; data.url=quality_1280_url;data.quality='1280p';data.webUrl = window.location.href;resultData.push(data)}" +
                "if(typeof(quality_720p_url)!=\"undefined\") { var data = {};data.title = title;data.imageUrl = img; data.url=quality_720p_url;data.quality='720p';data.webUrl = window.location.href;resultData.push(data)}" +
                "if(typeof(quality_480p_url)!=\"undefined\") { var data = {};data.title = title;data.imageUrl = img; data.url=quality_480p_url;data.quality='480p';data.webUrl = window.location.href;resultData.push(data)}" +
                "if(typeof(quality_240p_url)!=\"undefined\") { var data = {};data.title = title;data.imageUrl = img; data.url=quality_240p_url;data.quality='240p';data.webUrl = window.location.href;resultData.push(data)}" +

                "if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData))}" +
                "console.log('redtube=====' + JSON.stringify(resultData));return true;" +
                "}}}}catch (e) {console.log('phxHandlerRedTube...' + e.toString());phxVideoLoop()}return false }" +

                "function phxHandlerYouporn() {" +
                "if (window.location.host.indexOf('youporn.com') < 0) return false;" +
                "try {" +
                "var img = \"\";var title = \"\";try{img=page_params.videoPlayer.playerParams.mainRoll.poster;" +
                "title=page_params.videoPlayer.playerParams.mainRoll.title;} catch (e){console.log(e);}" +
                "if (typeof(page_params) != \"undefined\" && typeof (page_params.videoPlayer) != \"undefined\") {var mediaDefinition = page_params.videoPlayer.mediaDefinition; " +
                "var resultData = [];for (var i = 0; i < mediaDefinition.length; i++) {if (mediaDefinition[i].format == 'mp4'){ var data = {};data.title = title;data.imageUrl = img;data.url = mediaDefinition[i].videoUrl;data.quality = mediaDefinition[i].quality;data.webUrl = window.location.href;resultData.push(data)}}" +
                "if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData))}console.log('pornhub=====' + JSON.stringify(resultData));" +
                "return true;" +
                "} }catch (e) {console.log('phxHandlerRedTube...' + e.toString());phxVideoLoop()}return false}" +

                "function phxHandlerSpankbang() {" +
                "if (window.location.host.indexOf('spankbang.com') < 0) return false;" +
                "var img = \"\";" +
                "var title = \"\";" +
                "try {" +
                "img = stream_data.cover_image;" +
                "title='';" +
                "var resultData = [];" +

                "if(typeof(stream_data[\"240p\"])!='undefined'&&stream_data[\"240p\"].length>0) {var data = {}; data.title = title; data.imageUrl = img; data.url = stream_data[\"240p\"][0]; data.quality = '240p'; data.webUrl = window.location.href; resultData.push(data)}" +
                "if(typeof(stream_data[\"320p\"])!='undefined'&&stream_data[\"320p\"].length>0) {var data = {}; data.title = title; data.imageUrl = img; data.url = stream_data[\"320p\"][0]; data.quality = '320p'; data.webUrl = window.location.href; resultData.push(data)}" +
                "if(typeof(stream_data[\"480p\"])!='undefined'&&stream_data[\"480p\"].length>0) {var data = {}; data.title = title; data.imageUrl = img; data.url = stream_data[\"480p\"][0]; data.quality = '480p'; data.webUrl = window.location.href; resultData.push(data)}" +
                "if(typeof(stream_data[\"720p\"])!='undefined'&&stream_data[\"720p\"].length>0) {var data = {}; data.title = title; data.imageUrl = img; data.url = stream_data[\"720p\"][0]; data.quality = '720p'; data.webUrl = window.location.href; resultData.push(data)}" +
                "if(typeof(stream_data[\"1080p\"])!='undefined'&&stream_data[\"1080p\"].length>0) {var data = {}; data.title = title; data.imageUrl = img; data.url = stream_data[\"1080p\"][0]; data.quality = '1080p'; data.webUrl = window.location.href; resultData.push(data)}" +

                "if (resultData.length > 0) {phoenix.OnVideoFound(JSON.stringify(resultData))}" +
                "console.log('pornhub=====' + JSON.stringify(resultData));" +
                "return true;" +

                "} catch (e) {console.log('phxHandlerRedTube...' + e.toString());phxVideoLoop()}return false}" +

                "function phxHandlerVideo() {" +
                "if (window.location.host.indexOf('waploaded.com') < 0) return false;" +
                "var array = document.querySelectorAll('a');" +
                "for (var i = 0; i < array.length; i++) {var url = array[i].href;var download = array[i].getAttribute(\"download\");if (download) {if (url.indexOf('.mp4') != -1 || url.indexOf('.mp3') != -1) {phxCommitVideoUrl(url, document.title, '');return true;}}}" +
                "return false;" +
                "}" +
                "function get_video_info(info, url) {" +
                "let httpRequest = new XMLHttpRequest();" +
                "httpRequest.open('GET', url, true);" +
                "httpRequest.send();" +
                "httpRequest.onreadystatechange = function () {" +
                "if (httpRequest.readyState == 4 && httpRequest.status == 200) {" +
                "try{" +
                "var array = [];" +
                "var json = JSON.parse(httpRequest.responseText);" +
                "for(var i=0;i<json.length;i++){" +
                "var item={};"+
                "item.url=json[i].videoUrl;"+
                "item.quality=json[i].quality+'p';"+
                "item.title=info.title;"+
                "item.imageUrl=info.imageUrl;"+
                "item.duration=info.duration;"+
                "item.webUrl=info.webUrl;"+
                "array.push(item) "+
                "}" +
                "if (array.length > 0) {phoenix.OnVideoFound(JSON.stringify(array))}" +
                "}catch(e){console.log(e)}" +
                "console.log(json)" +
                "}}}";

    }


    /**
     * Returns a one-line script that calls the spider's restart function only if getVideoSpiderJs
     * has already defined it in the current page; otherwise it does nothing. Restart clears the
     * found flag, sets the counter to one below its limit and waits three seconds, which allows at
     * most two more passes. The counter then moves to five, schedules one more pass two seconds
     * later, reaches six and stops.
     */
    public static String getVideoSpiderRestartJs() {
        return "if(typeof(phxVideoSpiderRestart)!=\"undefined\"){phxVideoSpiderRestart();}";
    }
}
