package com.tortemex.fhdt.model;

import java.util.List;

/**
 * The "listCategory" block of a home card. When present, its lists replace the card's own, and
 * id, nodeName and nodeType lead the card's "more" to a program list.
 */
public class CardCategory {
    private String id;
    private String nodeName;
    private String nodeType;
    private List<CardProgram> listProgram;
    private List<CardResource> listReource;
    private List<CardTv> listTv;
    private List<CardSpecial> listSpecial;

    public String getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeType() {
        return nodeType;
    }

    public List<CardProgram> getListProgram() {
        return listProgram;
    }

    public List<CardResource> getListReource() {
        return listReource;
    }

    public List<CardTv> getListTv() {
        return listTv;
    }

    public List<CardSpecial> getListSpecial() {
        return listSpecial;
    }
}
