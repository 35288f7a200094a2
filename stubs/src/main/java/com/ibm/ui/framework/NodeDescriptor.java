/* Stand-in for the UI toolkit's NodeDescriptor: text-mode toolkit, one tree node (text mode shows no images). */
package com.ibm.ui.framework;

public class NodeDescriptor extends AbstractDescriptor
{
    private boolean m_leaf;
    private boolean m_expandRequested;

    public NodeDescriptor(String name, String title)
    {
        super(name, title);
    }

    public NodeDescriptor(String name, String title, String imageSrc, String openImageSrc)
    {
        super(name, title);
    }

    public void setLeaf(boolean leaf)
    {
        m_leaf = leaf;
    }

    boolean isLeaf()
    {
        return m_leaf;
    }

    public void setImageSrc(String imageResourcePath)
    {
        // text mode: node images are not shown
    }

    public void setExpandRequested(boolean expand)
    {
        m_expandRequested = expand;
    }

    boolean isExpandRequested()
    {
        return m_expandRequested;
    }
}
