/*
 * SAX handler that collects one SmileyBean per valid smiley element into a list that getSmileys
 * returns directly. startDocument empties that list, so running a second parse with the same
 * parser replaces the earlier result instead of appending to it.
 */
package com.pridania.bbs.bean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析assets/smiley.xml的SAX处理器。文件格式：
 * <pre>
 * &lt;smileys&gt;
 *     &lt;smiley name="smile.gif" str="[微笑]" /&gt;
 * &lt;/smileys&gt;
 * </pre>
 * name为图片文件名（去掉4位扩展名即drawable名），str为插入正文的表情代码。
 */
public class SmileyParser extends DefaultHandler {

    private List<SmileyBean> smileys;

    public SmileyParser() {
        super();
        smileys = new ArrayList<SmileyBean>();
    }

    public List<SmileyBean> getSmileys() {
        return smileys;
    }

    @Override
    public void startDocument() throws SAXException {
        smileys.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        // Uses localName when the parser supplies one, and falls back to qName when localName is
        // null or empty.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("smiley".equals(tag)) {
            String name = attributes.getValue("name");
            String str = attributes.getValue("str");
            // Skips elements lacking str or whose name has 4 characters or fewer, such as ".gif",
            // because the drawable name is name without its 4-character extension. id is not set
            // here.
            if (name != null && name.length() > 4 && str != null) {
                SmileyBean bean = new SmileyBean();
                bean.setName(name);
                bean.setStr(str);
                smileys.add(bean);
            }
        }
    }
}
