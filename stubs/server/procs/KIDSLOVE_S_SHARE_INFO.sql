-- The apps the share screen offers for an app type, with the text and address each hands on.
SELECT share_type, item_type, manifest_package, app_name, body_text, icon_url, link_url, image_url
FROM share_info WHERE app_type = :app_type ORDER BY seq;
