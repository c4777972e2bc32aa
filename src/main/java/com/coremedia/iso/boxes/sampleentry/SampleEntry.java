package com.coremedia.iso.boxes.sampleentry;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

/**
 * A sample entry is both a box and a container: getParent and setParent place it in the box tree,
 * while getBoxes and setBoxes manage its own children.
 */
public interface SampleEntry extends Box, Container {
    /**
     * Gets the type of this box.
     *
     * @return the box type of this sample entry
     */
    public String getType();

    /**
     * Index into the data reference entries; the ISO base media file format stores it as an
     * unsigned 16-bit field.
     */
    public int getDataReferenceIndex();

    void setDataReferenceIndex(int dataReferenceIndex);

    /**
     * Gets the offset of the first byte of this box.
     *
     * @return the offset in bytes
     */
    long getOffset();

    /**
     * Gets the parent of this box.
     *
     * @return the parent of this box
     */
    Container getParent();

    /**
     * Sets the parent of this box.
     *
     * @param parent the parent box.
     */
    void setParent(Container parent);

    /**
     * Gets the complete size of this box.
     *
     * @return the size of this box in bytes
     */
    long getSize();

    /**
     * Parses this box from the given data source.
     *
     * @param dataSource  the source to read the box content from
     * @param header      the box header
     * @param contentSize the size of the box content
     * @param boxParser   the parser for child boxes
     */
    void parse(com.googlecode.mp4parser.DataSource dataSource, ByteBuffer header, long contentSize, com.coremedia.iso.BoxParser boxParser);

    /**
     * Gets a list of all child boxes matching a given class.
     *
     * @param clazz     the class of the boxes
     * @param recursive if <code>true</code> search this box recursively.
     * @param <T>       box type
     * @return a <code>List</code> of the matching boxes
     */
    public <T extends Box> List<T> getBoxes(Class<T> clazz, boolean recursive);

    /**
     * Gets the direct child boxes of a given class.
     *
     * @param clazz the class of the boxes
     * @param <T>   box type
     * @return a <code>List</code> of the matching boxes
     */
    <T extends Box> List<T> getBoxes(Class<T> clazz);

    /**
     * Sets all direct children of this box.
     *
     * @param boxes the new children boxes.
     */
    public void setBoxes(List<Box> boxes);

    /**
     * Writes the complete box to the given channel.
     *
     * @param writableByteChannel the channel to write to
     * @throws IOException in case of a problem with the WritableByteChannel
     */
    void getBox(WritableByteChannel writableByteChannel) throws IOException;

    public void writeContainer(WritableByteChannel writableByteChannel) throws IOException;

    /**
     * Unfiltered counterpart of getBoxes(Class): all direct children, in the order setBoxes or
     * parse gave them.
     */
    public List<Box> getBoxes();

    public ByteBuffer getByteBuffer(long start, long size) throws IOException;
}
