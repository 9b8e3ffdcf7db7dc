-- Banners of a child's school over the news list.
SELECT CAST(idx AS VARCHAR) AS idx, section, section_idx, title
  FROM banner WHERE group_cd = :group_cd ORDER BY idx;
