// Stand-in for org.readium.r2.streamer.parser.epub.EpubParser (Readium r2-streamer 1.x): opens an EPUB with the JDK's zip and XML parsers.
package org.readium.r2.streamer.parser.epub;

import org.readium.r2.shared.Link;
import org.readium.r2.shared.Publication;
import org.readium.r2.streamer.container.Container;
import org.readium.r2.streamer.parser.PubBox;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads META-INF/container.xml, then the OPF package it names: metadata (unique identifier,
 * title), manifest, spine (reading order, page spreads, page progression direction) and the
 * table of contents from the EPUB 3 navigation document or else the NCX. Paths become
 * container-absolute hrefs ("/OEBPS/p1.xhtml"); each page's imageRef is the first image it shows.
 */
public class EpubParser {

    private static final String OPS_NS = "http://www.idpf.org/2007/ops";
    private static final String XLINK_NS = "http://www.w3.org/1999/xlink";

    private static final class Item {
        String href;
        String mediaType;
        String properties;
    }

    /** The publication at fileAtPath, or null when the file is missing or not a readable EPUB. */
    public PubBox parse(String fileAtPath, String title) {
        if (!new File(fileAtPath).isFile()) {
            return null;
        }
        try {
            Container container = new Container(fileAtPath);
            Document containerXml = xml(container.data("META-INF/container.xml"));
            Element rootFile = first(containerXml.getDocumentElement(), "rootfile");
            if (rootFile == null) {
                return null;
            }
            String opfPath = rootFile.getAttribute("full-path");
            Element pkg = xml(container.data(opfPath)).getDocumentElement();
            String opfDir = dir(opfPath);

            // Only the identifier, title, reading order, page spreads, direction, images and
            // contents are read here, unlike Readium's parser, which also reads further metadata
            // such as authors and languages, and the EPUB's encryption information.
            Publication publication = new Publication();
            Element metadata = first(pkg, "metadata");
            String uniqueId = pkg.getAttribute("unique-identifier");
            for (Element id : all(metadata, "identifier")) {
                if (publication.metadata.identifier == null || id.getAttribute("id").equals(uniqueId)) {
                    publication.metadata.identifier = id.getTextContent().trim();
                }
            }
            Element dcTitle = first(metadata, "title");
            publication.metadata.title = dcTitle != null ? dcTitle.getTextContent().trim() : title;

            Map<String, Item> manifest = new HashMap<>();
            for (Element e : all(first(pkg, "manifest"), "item")) {
                Item item = new Item();
                item.href = resolve(opfDir, e.getAttribute("href"));
                item.mediaType = e.getAttribute("media-type");
                item.properties = e.getAttribute("properties");
                manifest.put(e.getAttribute("id"), item);
                if (item.mediaType.startsWith("image/")) {
                    Link image = new Link();
                    image.href = "/" + item.href;
                    image.typeLink = item.mediaType;
                    image.imageRef = image.href;
                    publication.images.add(image);
                }
            }

            Element spine = first(pkg, "spine");
            String direction = spine.getAttribute("page-progression-direction");
            if (!direction.isEmpty()) {
                publication.metadata.direction = direction;
            }
            for (Element ref : all(spine, "itemref")) {
                Item item = manifest.get(ref.getAttribute("idref"));
                if (item == null) {
                    continue;
                }
                Link link = new Link();
                link.href = "/" + item.href;
                link.typeLink = item.mediaType;
                String props = " " + ref.getAttribute("properties") + " ";
                if (props.contains("page-spread-left ")) {
                    link.properties.page = "left";
                } else if (props.contains("page-spread-right ")) {
                    link.properties.page = "right";
                } else if (props.contains("page-spread-center ")) {
                    link.properties.page = "center";
                }
                // imageRef is set here and in pageImages; Readium's parser never sets it, as its
                // Link has no such field.
                link.imageRef = imageOf(container, item);
                publication.readingOrder.add(link);
            }

            Item nav = null;
            for (Item item : manifest.values()) {
                if ((" " + item.properties + " ").contains(" nav ")) {
                    nav = item;
                }
            }
            if (nav != null) {
                Element navElement = null;
                // Only the contents nav is kept here, unlike Readium's parser, which also fills
                // the page list and landmarks from the other nav elements.
                for (Element n : all(xml(container.data(nav.href)).getDocumentElement(), "nav")) {
                    if (navElement == null || n.getAttributeNS(OPS_NS, "type").contains("toc")) {
                        navElement = n;
                    }
                }
                if (navElement != null) {
                    publication.tableOfContents = navList(first(navElement, "ol"), dir(nav.href));
                }
            } else {
                Item ncx = manifest.get(spine.getAttribute("toc"));
                if (ncx != null) {
                    Element navMap = first(xml(container.data(ncx.href)).getDocumentElement(), "navMap");
                    publication.tableOfContents = navPoints(navMap, dir(ncx.href));
                }
            }
            pageImages(publication.tableOfContents, publication.readingOrder);
            return new PubBox(publication, container);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String imageOf(Container container, Item item) throws Exception {
        if (item.mediaType.startsWith("image/")) {
            return "/" + item.href;
        }
        byte[] page = container.data(item.href);
        if (page == null) {
            return null;
        }
        Element root = xml(page).getDocumentElement();
        Element img = first(root, "img");
        String src = null;
        if (img != null) {
            src = img.getAttribute("src");
        } else {
            Element image = first(root, "image");
            if (image != null) {
                src = image.getAttributeNS(XLINK_NS, "href");
                if (src.isEmpty()) {
                    src = image.getAttribute("href");
                }
            }
        }
        return src == null || src.isEmpty() ? null : "/" + resolve(dir(item.href), src);
    }

    /** Gives each contents link, at any depth, the imageRef of its page in the reading order. */
    private static void pageImages(List<Link> links, List<Link> readingOrder) {
        for (Link link : links) {
            String page = link.href == null ? null : link.href.split("#")[0];
            for (Link item : readingOrder) {
                if (item.href.equals(page)) {
                    link.imageRef = item.imageRef;
                }
            }
            pageImages(link.children, readingOrder);
        }
    }

    /** EPUB 3 navigation: li holding an a (or span) title and maybe a nested ol. */
    private static List<Link> navList(Element ol, String baseDir) {
        List<Link> links = new ArrayList<>();
        if (ol == null) {
            return links;
        }
        for (Element li : children(ol, "li")) {
            Link link = new Link();
            Element a = child(li, "a");
            Element label = a != null ? a : child(li, "span");
            if (label != null) {
                link.title = label.getTextContent().replaceAll("\\s+", " ").trim();
            }
            if (a != null && !a.getAttribute("href").isEmpty()) {
                link.href = "/" + resolve(baseDir, a.getAttribute("href"));
            }
            link.children = navList(child(li, "ol"), baseDir);
            links.add(link);
        }
        return links;
    }

    /** EPUB 2 NCX: navPoint with navLabel/text, content@src and nested navPoints. */
    private static List<Link> navPoints(Element parent, String baseDir) {
        List<Link> links = new ArrayList<>();
        if (parent == null) {
            return links;
        }
        for (Element point : children(parent, "navPoint")) {
            Link link = new Link();
            Element label = child(point, "navLabel");
            Element text = label != null ? child(label, "text") : null;
            if (text != null) {
                link.title = text.getTextContent().trim();
            }
            Element content = child(point, "content");
            if (content != null) {
                link.href = "/" + resolve(baseDir, content.getAttribute("src"));
            }
            link.children = navPoints(point, baseDir);
            links.add(link);
        }
        return links;
    }

    private static Document xml(byte[] data) throws Exception {
        if (data == null) {
            throw new IllegalStateException("missing EPUB entry");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception ignored) {
            // parsers without the feature load no external DTD anyway
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new ByteArrayInputStream(data));
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** Direct element children named localName. */
    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && local(n).equals(localName)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element child(Element parent, String localName) {
        List<Element> list = children(parent, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Descendants named localName, in document order. */
    private static List<Element> all(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static Element first(Element parent, String localName) {
        List<Element> list = all(parent, localName);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String dir(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash + 1);
    }

    /** href (percent-encoded, maybe with "#fragment") against baseDir, as a normalized container path. */
    private static String resolve(String baseDir, String href) {
        String fragment = "";
        int hash = href.indexOf('#');
        if (hash >= 0) {
            fragment = href.substring(hash);
            href = href.substring(0, hash);
        }
        href = URLDecoder.decode(href.replace("+", "%2B"), StandardCharsets.UTF_8);
        Deque<String> parts = new ArrayDeque<>();
        for (String part : (href.startsWith("/") ? href : baseDir + href).split("/")) {
            if (part.equals("..")) {
                parts.pollLast();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.addLast(part);
            }
        }
        return String.join("/", parts) + fragment;
    }
}
