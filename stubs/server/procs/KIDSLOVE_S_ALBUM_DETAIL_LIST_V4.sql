-- The photos of one album (b_idx), oldest first.
SELECT a_idx, photo_file, photo_file_r, photo_name, a_extension, a_file_type, storage_version,
       '' AS video_extension, '' AS video_file, '' AS video_name
FROM album_photo p JOIN album a ON a.b_idx = p.b_idx
WHERE a.group_cd = :group_cd AND CAST(p.b_idx AS VARCHAR) = :b_idx
ORDER BY a_idx;
